/*
 * Wraps a platform notification action so the launcher's chips can show it and fire it. of picks
 * the reply input, and perform fires the action's pending intent. sendReply fills a fresh intent
 * with the typed text before sending it. The ViewHolder extensions at the end turn a failed send
 * into a toast.
 */
package app.billing

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.Bundle
import android.widget.Toast
import bitpit.launcher.R

/**
 * One action button of a notification. An action with a remote input is a reply; its choices are
 * the canned answers. The icon is loaded when first shown.
 */
class NotificationAction(
        private val context: Context,
        val title: CharSequence?,
        private val iconSource: Icon?,
        val intent: PendingIntent?,
        val remoteInput: RemoteInput? = null
) {
    /**
     * Loaded on first read without locking. A load that throws leaves the icon null, and lazy
     * keeps that null rather than retrying.
     */
    val icon: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
        try {
            iconSource?.loadDrawable(context)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A new list is made on each read. It is null when there is no reply input or the input has no
     * canned answers.
     */
    val choices: List<CharSequence>? get() = remoteInput?.choices?.toList()

    /** Sends the action's intent; false when there is none or it was cancelled. */
    fun perform(): Boolean {
        val pendingIntent = intent ?: return false
        return try {
            // A cancelled pending intent throws CanceledException, which becomes false.
            pendingIntent.send()
            true
        } catch (e: PendingIntent.CanceledException) {
            false
        }
    }

    /** Sends text as the answer of the remote input; false when this is no reply or it failed. */
    fun sendReply(context: Context, text: CharSequence): Boolean {
        val input = remoteInput ?: return false
        val pendingIntent = intent ?: return false
        val fillIn = Intent()
        // Puts the text under the input's result key in an empty fill-in intent, which send merges
        // into the pending intent's own intent.
        RemoteInput.addResultsToIntent(arrayOf(input), fillIn,
                Bundle().apply { putCharSequence(input.resultKey, text) })
        return try {
            pendingIntent.send(context, 0, fillIn)
            true
        } catch (e: PendingIntent.CanceledException) {
            false
        }
    }

    /**
     * Titles are compared as plain strings, so styling spans don't matter.
     */
    override fun equals(other: Any?) = other is NotificationAction && title?.toString() == other.title?.toString()
            && intent == other.intent && remoteInput?.resultKey == other.remoteInput?.resultKey

    /**
     * Leaves out the result key, which equal actions share anyway, so equal objects still hash
     * alike.
     */
    override fun hashCode() = title?.toString().hashCode() * 31 + (intent?.hashCode() ?: 0)

    companion object {
        // Takes the first remote input that accepts free text or offers choices. An action without
        // such an input gets null and is not a reply.
        @JvmStatic
        fun of(context: Context, action: Notification.Action) = NotificationAction(context, action.title,
                action.getIcon(), action.actionIntent,
                action.remoteInputs?.firstOrNull { it.allowFreeFormInput || !it.choices.isNullOrEmpty() })
    }
}

/** Performs an action chip's action; a failure toasts, a popup is closed once it is done. */
fun ViewHolder.performAction(context: Context, state: ViewState, action: NotificationAction, isPopup: Boolean) {
    // A failed send toasts. A successful send in a popup also asks the listener's content holder
    // to cancel state.entry, and this is skipped when no listener instance exists.
    if (!action.perform()) {
        ToastUtil.show(context, R.string.error_app_not_available, context, Toast.LENGTH_SHORT)
    } else if (isPopup) {
        bitpit.launcher.notification.NotificationListener.instance?.contentHolderRef?.cancel(state.entry, true)
    }
}

/** Sends a reply chip's text through the reply action; a failure toasts. */
fun ViewHolder.sendReply(context: Context, reply: NotificationAction?, text: CharSequence) {
    // A missing reply action toasts the same as a failed send.
    if (reply == null || !reply.sendReply(context, text)) {
        ToastUtil.show(context, R.string.error_app_not_available, context, Toast.LENGTH_SHORT)
    }
}
