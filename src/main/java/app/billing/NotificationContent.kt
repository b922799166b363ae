/*
 * Reads a posted notification into an immutable value that the notification lists can compare
 * between posts. of pulls the title, text, picture, messaging history and actions out of the
 * extras. It also derives whether the notification is still current and whether it only stands for
 * its group. Equality uses the data class fields plus the equals of Message and
 * NotificationAction, so a re-post counts as new only when a shown part changes.
 */
package app.billing

import android.app.Notification
import android.app.NotificationManager
import android.app.Person
import android.content.Context
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

/**
 * What one posted notification says, read once from it. Two contents are equal when everything
 * shown is equal, so a re-post with changed text is told apart.
 */
data class NotificationContent(
        val title: CharSequence?,
        val text: CharSequence?,
        val picture: Any?,
        val isOngoing: Boolean,
        val isSummaryOnly: Boolean,
        val importance: Int,
        val channelId: String?,
        val color: Int,
        val messages: List<Message>,
        val actions: List<NotificationAction>
) {

    /**
     * One message of a messaging notification. The sender's icon is not part of equality.
     */
    class Message(val title: CharSequence?, val text: CharSequence?, val time: Long, val icon: Icon?) {
        /**
         * Texts compare as strings, so spans are ignored, and the times must match exactly.
         */
        override fun equals(other: Any?) = other is Message && time == other.time
                && title?.toString() == other.title?.toString() && text?.toString() == other.text?.toString()

        /**
         * A null title or text hashes as 0 through Kotlin's nullable hashCode.
         */
        override fun hashCode() = (time.hashCode() * 31 + (title?.toString().hashCode())) * 31 +
                text?.toString().hashCode()
    }

    companion object {
        /**
         * Reads the content of a posted notification. The importance comes from the listener's
         * ranking when there is one, else the default importance.
         */
        @JvmStatic
        fun of(context: Context, sbn: StatusBarNotification,
                ranking: NotificationListenerService.Ranking? = null): NotificationContent {
            val notification = sbn.notification
            val extras = notification.extras
            // Summary status comes from the flag bit, not from the group key.
            val summary = (notification.flags and Notification.FLAG_GROUP_SUMMARY) != 0
            val text = extras.getCharSequence(Notification.EXTRA_TEXT)
            // The bitmap picture wins. From S on, the icon picture is the fallback.
            val picture: Any? = extras.get(Notification.EXTRA_PICTURE)
                    ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        extras.get(Notification.EXTRA_PICTURE_ICON)
                    } else {
                        null
                    }
            // Ongoing here means still current: a notification past its timeout is stale.
            val timeout = notification.timeoutAfter
            // A timeout of 0 or less means none. Posted at 1000 with timeoutAfter 500, the
            // notification is current until 1500. The result depends on the clock at read time, so
            // two reads of the same notification can differ and compare unequal.
            val isOngoing = timeout <= 0 || sbn.postTime + timeout > System.currentTimeMillis()
            // The platform's MessagingStyle keeps each message as a Bundle with these keys.
            val messages = extras.getParcelableArray(Notification.EXTRA_MESSAGES).orEmpty()
                    .mapNotNull { it as? Bundle }.map {
                        // sender_person is read only from P on. Earlier versions use the plain
                        // sender text.
                        val person = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            it.getParcelable<Person>("sender_person")
                        } else {
                            null
                        }
                        // The person's name wins over the sender text. A missing time reads as 0.
                        Message(person?.name ?: it.getCharSequence("sender"), it.getCharSequence("text"),
                                it.getLong("time"), person?.icon)
                    }
            // A notification without actions has a null array, which is read as empty.
            val actions = notification.actions.orEmpty().map { NotificationAction.of(context, it) }

            return NotificationContent(
                    title = extras.getCharSequence(Notification.EXTRA_TITLE),
                    text = text,
                    picture = picture,
                    isOngoing = isOngoing,
                    // A summary that says nothing of its own only stands for its group.
                    isSummaryOnly = summary && text.isNullOrEmpty() && messages.isEmpty(),
                    importance = ranking?.importance ?: NotificationManager.IMPORTANCE_DEFAULT,
                    channelId = notification.channelId,
                    color = notification.color,
                    messages = messages,
                    actions = actions)
        }
    }
}
