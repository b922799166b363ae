/*
 * Mirrors the system's active notifications in a map keyed by notification key, rebuilt on connect
 * and cleared on disconnect. Posted notifications go through add, which wraps them with their
 * ranking and may make one the popup. Removals go through remove, which also offers the entry to
 * the popup holder. Both paths, and any popup change, end by running the shared onChange callback.
 * The companion's instance gives the rest of the program the connected listener.
 */
package bitpit.launcher.notification

import android.app.NotificationManager
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.billing.ContentHolder
import app.billing.LauncherNotification
import app.billing.NotificationContent
import app.billing.logError
import java.util.concurrent.ConcurrentHashMap

/**
 * The system's notification listener. While connected it is reachable as [instance] and keeps the
 * posted notifications by key; a notification posted at high importance is also shown as a popup,
 * whose content holder is [contentHolderRef].
 */
class NotificationListener : NotificationListenerService() {

    /**
     * A concurrent map, so iterating it while callbacks add or remove entries does not throw.
     */
    private val entries = ConcurrentHashMap<String, LauncherNotification>()

    /** The holder of the popup shown now, or null; a change is told to [onChange]. */
    @Volatile
    var contentHolderRef: ContentHolder? = null
        set(value) {
            // Set before onChange runs, so the callback reads the new holder; assigning null
            // notifies too.
            field = value
            onChange?.run()
        }

    /** The kept notifications, group summaries first, then by sort key and rank. */
    val notifications: List<LauncherNotification>
        get() = entries.values.sortedWith { a, b -> a.compareForSort(b) }

    override fun onDestroy() {
        // Cleared only if it still points here, so an older listener's teardown never unsets a
        // newer one.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        instance = this
        // Cleared before reloading, so notifications removed while disconnected do not linger.
        entries.clear()
        // The system call can throw; the failure is logged and the map stays empty.
        val active = try {
            activeNotifications
        } catch (e: Exception) {
            e.logError()
            null
        }
        // Existing notifications load with mayPopUp false, so connecting never pops up old ones.
        active?.forEach { add(it, currentRanking, false) }
    }

    override fun onListenerDisconnected() {
        if (instance === this) {
            instance = null
        }
        entries.clear()
        // Setting null runs onChange through the setter, so observers learn the popup is gone.
        contentHolderRef = null
        super.onListenerDisconnected()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification, rankingMap: RankingMap?) {
        add(sbn, rankingMap, true)
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification, rankingMap: RankingMap?) {
        // Only kept notifications reach remove; an unknown key does nothing and runs no onChange.
        entries.remove(sbn.key)?.let { remove(it, rankingMap) }
    }

    /**
     * Keeps the notification. When [mayPopUp] and it ranks at high importance, it becomes the popup.
     */
    fun add(sbn: StatusBarNotification, rankingMap: RankingMap?, mayPopUp: Boolean): LauncherNotification {
        // Null without a map or when the map has no entry for this key; getRanking fills the fresh
        // Ranking and returns whether it found one.
        val ranking = rankingMap?.let { map -> Ranking().takeIf { map.getRanking(sbn.key, it) } }
        val content = NotificationContent.of(this, sbn, ranking)
        val entry = LauncherNotification(this, sbn, content, content.actions)
        // The same key replaces the earlier entry, so an updated notification is kept once.
        entries[entry.key] = entry
        // A popup needs all three: posted now, importance at least IMPORTANCE_HIGH, and not
        // silent. The popup is a separate LauncherNotification copy, and each branch ends with one
        // onChange call, the popup branch through the setter.
        if (mayPopUp && content.importance >= NotificationManager.IMPORTANCE_HIGH && !entry.isSilent()) {
            contentHolderRef = LauncherNotification(entry, isPopup = true).contentHolder
        } else {
            onChange?.run()
        }
        return entry
    }

    /** Drops the notification from the kept ones (and its popup); the ranking map is not needed. */
    fun remove(entry: LauncherNotification, rankingMap: RankingMap?) {
        // remove is public, so the map removal here covers direct callers; after
        // onNotificationRemoved it finds nothing.
        entries.remove(entry.key)
        // Every removal is offered to the current popup holder, if one exists.
        contentHolderRef?.cancel(entry, false)
        onChange?.run()
    }

    /**
     * The group summary that goes with a grouped child when the child is the last of its group, so
     * cancelling the child also clears the summary; null otherwise.
     */
    fun find(entry: LauncherNotification): LauncherNotification? {
        // Ungrouped notifications never have a summary.
        val group = entry.group ?: return null
        val sameGroup = entries.values.filter {
            // Members must share both the group and the source.
            it.group == group && it.source == entry.source
        }
        // hasGroup marks the summary; a group without one yields null.
        val summary = sameGroup.firstOrNull { it.hasGroup } ?: return null
        // With summary S and children C1 and C2, find(C1) is null while C2 remains; once only C1
        // is left, find(C1) gives S.
        return summary.takeIf { sameGroup.none { !it.hasGroup && !it.hasSameKey(entry) } }
    }

    /** The kept notification with this key. */
    operator fun get(key: String): LauncherNotification? = entries[key]

    /**
     * Both fields are volatile, so a value the service writes is seen at once by readers on other
     * threads.
     */
    companion object {
        /** The connected listener, or null when the system has not bound it. */
        @JvmStatic
        @Volatile
        var instance: NotificationListener? = null

        /**
         * Told on the main thread when a notification or the popup is added or removed; the started
         * home screen sets it.
         */
        @JvmStatic
        @Volatile
        var onChange: Runnable? = null
    }
}
