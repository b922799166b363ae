/*
 * Reads a notification's extras and content once, at construction, into the texts its row shows.
 * Only subtitle waits for first use, and it asks the package manager then. cancel ties the holder
 * to the notification listener. When the keys match, it marks the holder cancelled. It clears the
 * listener's reference only if that reference is this same holder.
 */
package app.billing

import android.app.Notification
import android.content.pm.PackageManager
import bitpit.launcher.notification.NotificationListener

/**
 * The texts a notification row shows, read once per entry: the app's label (subtitle), the title,
 * the one-line text and the subtext. The listener also keeps the holder of the popup it shows.
 */
class ContentHolder(val entry: LauncherNotification) {

    private val extras = entry.statusBarNotification.notification.extras

    /** The subtext ([Notification.EXTRA_SUB_TEXT]), or null when the notification has none. */
    val content: TextHolder? = extras.getCharSequence(Notification.EXTRA_SUB_TEXT)?.let {
        TextHolder().apply { text = it.toString() }
    }

    /** The subtext last formatted, and the formatted " • subtext". */
    var lastSubtext: String? = null
    var subtextValue: String? = null

    /** A group conversation shows its conversation title instead of the sender. */
    val title: CharSequence? = if (entry.hasConversationTitle) {
        // When the conversation title extra is missing, the content title is used instead.
        extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE) ?: entry.content.title
    } else {
        entry.content.title
    }

    /** The text, or for a messaging notification without one its latest message. */
    val text: CharSequence = entry.content.text?.takeIf { it.isNotEmpty() }
            ?: entry.content.messages.lastOrNull()?.text ?: ""

    /** The label of the posting app, or its package name when it cannot be read. */
    val subtitle: CharSequence? by lazy(LazyThreadSafetyMode.NONE) {
        // Computed on first read without locking; LazyThreadSafetyMode.NONE leaves concurrent
        // first reads undefined.
        val packageManager = entry.context.packageManager
        try {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(entry.packageName, 0))
        } catch (e: PackageManager.NameNotFoundException) {
            entry.packageName
        }
    }

    /**
     * Closes the popup this holder shows when it is [notification]'s: the listener lets go of it.
     * Returns whether it was the shown one. [animate] is kept in [wasAnimated].
     */
    fun cancel(notification: LauncherNotification, animate: Boolean): Boolean {
        // A notification with another key leaves the holder untouched and returns false.
        if (!entry.hasSameKey(notification)) {
            return false
        }
        isCancelled = true
        wasAnimated = animate
        val listener = NotificationListener.instance
        // An identity check, so a newer holder that the listener shows for another notification is
        // kept.
        if (listener != null && listener.contentHolderRef === this) {
            listener.contentHolderRef = null
        }
        return true
    }

    var isCancelled = false
        /**
         * Only cancel changes these flags.
         */
        private set

    var wasAnimated = false
        private set
}
