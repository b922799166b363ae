/*
 * Computes everything once, during construction, from one LauncherNotification: the notification's
 * extras, the entry's parsed content and its actions. The properties are plain vals, so a changed
 * notification needs a new ViewState. Every icon goes through load, which turns a loading failure
 * into a null drawable.
 */
package app.billing

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon

/**
 * What a popup shows of a notification right now, with its drawables loaded: the expanded title
 * and body, icons, conversation messages and the action chips (the reply action first).
 */
class ViewState(val entry: LauncherNotification) {

    /**
     * The initializers below read these shortcuts, so they must stay declared above them.
     */
    private val context = entry.context
    private val notification = entry.statusBarNotification.notification
    private val extras = notification.extras

    class Message(val icon: Drawable?, val title: CharSequence?, val text: CharSequence?)

    /**
     * An empty big title counts as missing, so the holder's title is used instead.
     */
    val title: CharSequence? = extras.getCharSequence(Notification.EXTRA_TITLE_BIG)?.takeIf { it.isNotEmpty() }
            ?: entry.contentHolder.title

    /**
     * Each message icon is loaded now; a failed load keeps the message with a null icon.
     */
    val messages: List<Message> = entry.content.messages.map { Message(load(it.icon), it.title, it.text) }

    /** Big text, else the inbox lines, else the text; empty when the messages say it. */
    val body: CharSequence = when {
        // messages is declared above, so it is already set here. Inbox lines ["a", "b"] become
        // "a\nb".
        messages.isNotEmpty() -> ""
        else -> extras.getCharSequence(Notification.EXTRA_BIG_TEXT)?.takeIf { it.isNotEmpty() }
                ?: extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)?.joinToString("\n")
                ?: entry.content.text ?: ""
    }

    /** The small icon in the notification's accent colour. */
    val icon: Drawable? = load(notification.smallIcon)?.mutate()?.apply { setTint(entry.getAccentColor()) }

    /** The picture of a big picture notification, else the large icon. */
    val largeIcon: Drawable? = when (val picture = entry.content.picture) {
        is Bitmap -> BitmapDrawable(context.resources, picture)
        is Icon -> load(picture)
        else -> load(notification.getLargeIcon())
    }

    /** The first action with a remote input. */
    val reply: NotificationAction? = entry.actions.firstOrNull { it.remoteInput != null }

    /**
     * The reply is filtered out by identity, so it appears once: actions [A, R, B] with R replying
     * give [R, A, B].
     */
    val actions: List<NotificationAction> = listOfNotNull(reply) + entry.actions.filter { it !== reply }

    /**
     * Catching Exception covers an icon whose resource or URI can no longer be read; it is shown
     * as absent.
     */
    private fun load(icon: Icon?): Drawable? = try {
        icon?.loadDrawable(context)
    } catch (e: Exception) {
        null
    }
}
