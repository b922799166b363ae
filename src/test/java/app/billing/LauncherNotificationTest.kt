/*
 * Exercises the entries the launcher builds from posted status-bar notifications: ranking and
 * sorting, binding to list rows and popups, dismissing, opening and settings navigation. Every
 * test posts through a real NotificationListener service created by Robolectric, using the post
 * extension at the bottom, which builds a StatusBarNotification with a matching Ranking and calls
 * onNotificationPosted; the resulting entry is read back from the listener by key. Connecting
 * registers the listener in the static NotificationListener.instance, and tearDown clears that and
 * onChange so no test sees another's listener.
 */
package app.billing

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import bitpit.launcher.R
import bitpit.launcher.notification.NotificationListener
import com.google.android.material.chip.Chip
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class LauncherNotificationTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val host = ViewHolder(ctx)

    @After
    fun tearDown() {
        NotificationListener.instance = null
        NotificationListener.onChange = null
    }

    private fun builder(title: String = "Alice", text: String = "Hi") = Notification.Builder(ctx, "chan")
            .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title).setContentText(text)

    /**
     * Lazy, so only tests that post anything connect a listener; its first use sets
     * NotificationListener.instance.
     */
    private val listener by lazy { connectedListener() }

    /**
     * Posts n and fetches the entry the listener stored under the notification's key; calls with
     * the same tag and package share a key.
     */
    private fun entry(n: Notification, tag: String = "a", post: Long = 1000L, pkg: String = ctx.packageName) =
            listener[listener.post(n, tag, post = post, pkg = pkg).key]!!

    private fun broadcast(action: String) =
            PendingIntent.getBroadcast(ctx, 0, Intent(action), PendingIntent.FLAG_MUTABLE)

    private fun messaging() = builder().setStyle(Notification.MessagingStyle("Me")
            .addMessage("One", 1, "Bob").addMessage("Two", 2, "Carol")).build()

    @Test
    fun ranksByPriorityAndSortsSummariesFirst() {
        val normal = entry(builder().build(), "n")
        val chat = entry(messaging(), "m")
        val ongoing = entry(builder().setOngoing(true).build(), "o")
        val media = entry(builder().setStyle(Notification.MediaStyle()).build(), "s")
        // Fixed priorities: messaging 3 above plain 2, ongoing 1 and media 0, and sorting orders
        // entries by descending priority.
        assertEquals(listOf(2, 3, 1, 0), listOf(normal, chat, ongoing, media).map { it.priority })
        assertEquals(listOf(chat, normal, ongoing, media), listOf(media, ongoing, normal, chat).sorted())

        // A group summary sorts ahead even of the top-priority chat entry.
        val summary = entry(builder().setGroup("g").setGroupSummary(true).build(), "z")
        assertTrue(summary.compareForSort(chat) < 0)
        // Equality is by key; the same key posted later is not the same notification.
        val repost = entry(builder().build(), "n", post = 2000L)
        assertEquals(normal, repost)
        // isSameNotification fails here because the post times differ, 1000 against 2000; with the
        // same time, as below, it holds.
        assertFalse(normal.isSameNotification(repost))
        assertTrue(normal.isSameNotification(entry(builder().build(), "n")))
    }

    @Test
    fun bindsRowWithSubtext() {
        val view = LayoutInflater.from(ctx).inflate(R.layout.item_notification, null)
        val holder = ItemViewHolder(host.adapter, view, 0, false)
        val chat = entry(builder().setSubText("Inbox").setCategory(Notification.CATEGORY_MESSAGE).build())
        // The label given to ContentViewHolder becomes the row title, the notification title the
        // primary line and its text the body, capped at three lines; the subtext follows a bullet
        // separator.
        chat.bindContent(ContentViewHolder("Mail"), holder, true)
        assertEquals("Mail", holder.titleView.text.toString())
        assertEquals("Alice", holder.primaryView.text.toString())
        assertEquals("Hi", holder.bodyView.text.toString())
        assertEquals(3, holder.bodyView.maxLines)
        assertEquals(" \u2022 Inbox", holder.subtextView.text.toString())

        // With empty text the body is hidden, and with no subtext the subtext view is hidden too,
        // while the primary line stays.
        entry(builder(text = "").build()).bindContent(ContentViewHolder("Mail"), holder, true)
        assertEquals(View.GONE, holder.subtextView.visibility)
        assertEquals(View.GONE, holder.bodyView.visibility)
        assertEquals(View.VISIBLE, holder.primaryView.visibility)
    }

    @Test
    fun bindsPopupWithConversationAndChips() {
        val view = LayoutInflater.from(ctx).inflate(R.layout.popup_tile_notification, null)
        val holder = PopupViewHolder(host.adapter, view)
        val input = RemoteInput.Builder("reply").setChoices(arrayOf("Yes", "No")).build()
        val n = Notification.Builder(ctx, "chan").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Alice").setStyle(Notification.MessagingStyle("Me")
                        .addMessage("One", 1, "Bob").addMessage("Two", 2, "Carol"))
                .addAction(Notification.Action.Builder(null, "Read", broadcast("x.READ")).build())
                .addAction(Notification.Action.Builder(null, "Reply", broadcast("x.REPLY"))
                        .addRemoteInput(input).build()).build()
        val e = entry(n)
        // The popup title joins the app label and the entry's title with a bullet; each
        // MessagingStyle message gets its own row in the conversation container, sender as header
        // and text as content.
        e.bindPopupView(host, e.viewState, holder, false, true, true, true)
        assertEquals("Launcher \u2022 ${e.viewState.title}", holder.titleView.text.toString())
        assertEquals(2, holder.conversationContainer.childCount)
        val row = holder.conversationContainer.getChildAt(1)
        assertEquals("Carol", row.findViewById<TextView>(R.id.header_text_view)!!.text.toString())
        assertEquals("Two", row.findViewById<TextView>(R.id.content_text_view)!!.text.toString())
        // Reply action first, then Read, then the two choices.
        val chips = (0 until holder.chipContainer.childCount).map { holder.chipContainer.getChildAt(it) as Chip }
        assertEquals(listOf("Reply", "Read", "Yes", "No"), chips.map { it.text.toString() })
        // Action chips are drawn without a stroke and reply-choice chips with one, which tells the
        // two kinds apart.
        assertEquals(0f, chips[0].chipStrokeWidth)
        assertTrue(chips[2].chipStrokeWidth > 0f)

        // Clicking a choice fires the reply action's broadcast with that choice filled in as the
        // RemoteInput result under its key.
        chips[2].performClick()
        val sent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last()
        assertEquals("Yes", RemoteInput.getResultsFromIntent(sent).getCharSequence("reply").toString())

        // Rebinding with fewer messages reuses rows; long plain text is precomputed.
        val long = "x".repeat(150)
        // A 150-character body with no messages or actions: rebinding must empty both containers
        // that the chat above filled.
        val plain = entry(builder(text = long).build())
        plain.bindPopupView(host, plain.viewState, holder, false, false, true, false)
        assertEquals(0, holder.conversationContainer.childCount)
        assertEquals(0, holder.chipContainer.childCount)
        assertEquals(long, holder.bodyView.text.toString())
    }

    @Test
    fun dismissCancelsThroughConnectedListener() {
        val e = entry(builder().build())
        assertSame(listener, NotificationListener.instance)
        // Posting at IMPORTANCE_HIGH makes the listener hold the entry as a popup in
        // contentHolderRef; dismissing it records its reason code and releases that reference.
        listener.post(builder().build(), "p", NotificationManager.IMPORTANCE_HIGH)
        val popup = listener.contentHolderRef!!.entry
        assertTrue(popup.isPopup)
        assertTrue(popup.dismissIfClearable(TaskHost()))
        assertEquals(-2, popup.dismissReason)
        assertNull(listener.contentHolderRef)

        // An ongoing entry is not clearable, so dismissIfClearable returns false and leaves
        // dismissReason null.
        val ongoing = entry(builder().setOngoing(true).build(), "o")
        assertFalse(ongoing.dismissIfClearable(TaskHost()))
        assertNull(ongoing.dismissReason)
        assertTrue(e.dismissIfClearable(TaskHost()))
        assertEquals(-5, e.dismissReason)

        // Once the system unbinds the listener, nothing can be cancelled.
        listener.onListenerDisconnected()
        assertNull(NotificationListener.instance)
        // dismiss still records the reason it was given but returns false, since no connected
        // listener is left to cancel through.
        assertFalse(ongoing.dismiss(TaskHost(), -1))
        assertEquals(-1, ongoing.dismissReason)
    }

    @Test
    fun opensContentIntentAndAutoCancels() {
        val open = PendingIntent.getActivity(ctx, 0, Intent("x.OPEN"), PendingIntent.FLAG_IMMUTABLE)
        val e = entry(builder().setContentIntent(open).setAutoCancel(true).build())
        // Opening starts the content intent's activity and, because the notification auto-cancels,
        // also records a dismiss reason.
        assertTrue(e.openContentIntent(host, null))
        assertEquals("x.OPEN", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        assertEquals(-6, e.dismissReason)

        val none = entry(builder().build())
        // Without a content intent it returns false and posts an error toast to the main looper,
        // which is idled before the toast is read.
        assertFalse(none.openContentIntent(host, null))
        ShadowLooper.idleMainLooper()
        assertEquals(ctx.getString(R.string.error_app_not_available), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun opensAppOrChannelSettings() {
        val e = entry(builder().build())
        // By default the app's notification settings open, with the channel id passed under the
        // fragment argument key.
        assertTrue(e.openNotificationSettings(EntryHolder(e)))
        val app = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, app.action)
        assertEquals("chan", app.getBundleExtra(":settings:show_fragment_args")!!.getString(":settings:fragment_args_key"))
        assertEquals(ctx.packageName, app.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // Passing null and false opens the channel's own settings screen instead.
        assertTrue(e.openNotificationSettings(EntryHolder(e), null, false))
        val channel = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.action)
        assertEquals("chan", channel.getStringExtra(Settings.EXTRA_CHANNEL_ID))

        // For another package's notification nothing is started and false is returned.
        assertFalse(e.openNotificationSettings(EntryHolder(entry(builder().build(), pkg = "other.app"))))
    }
}

/**
 * Robolectric creates the service but nothing binds it, so onListenerConnected is called by hand
 * to mark it connected.
 */
fun connectedListener(): NotificationListener =
        Robolectric.buildService(NotificationListener::class.java).create().get().also { it.onListenerConnected() }

/** Posts [n] through the listener's own callback, ranked at [importance]. */
fun NotificationListener.post(n: Notification, tag: String, importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
        post: Long = 1000L, pkg: String = packageName): StatusBarNotification {
    // Arguments follow the public StatusBarNotification constructor: package, op package, id 1,
    // tag, uid 0, initial pid 0, notification, user, no override group key and post time; the key
    // is built from these, so the tag keeps entries apart.
    val sbn = StatusBarNotification(pkg, pkg, 1, tag, 0, 0, n, Process.myUserHandle(), null, post)
    val ranking = NotificationListenerService.Ranking()
    // Ranking has no public setters, so its key and importance are written into private fields;
    // the key must equal the notification's key for the RankingMap lookup to find it.
    ReflectionHelpers.setField(ranking, "mKey", sbn.key)
    ReflectionHelpers.setField(ranking, "mImportance", importance)
    onNotificationPosted(sbn, NotificationListenerService.RankingMap(arrayOf(ranking)))
    return sbn
}
