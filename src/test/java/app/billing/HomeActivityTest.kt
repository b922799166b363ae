/*
 * Robolectric tests of the launcher activity base class, exercised through OtherActivity, and of
 * HomeActivity. They cover wiring from the application component and Koin, locale and boot state
 * during creation, restart, back handling, permission and activity results, launching home, screen
 * hosting, and HomeActivity's app rows, notification rows, popup and integrations dialog. All
 * tests share the application's component and its preferences. tearDown clears
 * NotificationListener's static instance and onChange so one test's listener cannot reach the
 * next. other() writes BOOT_STATE 1 before creation, because without it a non-home activity
 * finishes itself.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.children
import bitpit.launcher.R
import bitpit.launcher.core.LauncherApplication
import bitpit.launcher.notification.NotificationListener
import bitpit.launcher.ui.HomeActivity
import kotlinx.coroutines.Job
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /** An activity other than the home screen; its back hook counts calls and takes back when told. */
    class OtherActivity : BaseLauncherActivity() {
        var hookCalls = 0
        var takeBack = true
        /**
         * Every call is counted, whether or not the hook takes the back press.
         */
        override fun handleBackPress(): Boolean = takeBack.also { hookCalls++ }
    }

    private val app get() = RuntimeEnvironment.getApplication() as LauncherApplication
    private val component get() = app.component

    @After
    fun tearDown() {
        NotificationListener.instance = null
        NotificationListener.onChange = null
    }

    /**
     * commit writes synchronously, so the value is readable before any activity built afterwards
     * reads it.
     */
    private fun prefs(edit: SharedPreferences.Editor.() -> kotlin.Unit) = component.preferences.edit().apply(edit).commit()

    /**
     * The preference is written after buildActivity but before setup runs onCreate, so creation
     * already sees BOOT_STATE 1.
     */
    private fun other() = Robolectric.buildActivity(OtherActivity::class.java).also {
        prefs { putInt("bitpit.launcher.key.BOOT_STATE", 1) }
    }.setup().get()

    @Test
    fun startsThroughApplicationWithProgramParts() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        // Each part is the same instance the application component holds, not a copy created per
        // activity.
        assertSame(component, activity.appComponent)
        assertSame(component.navigator, activity.navigator)
        assertSame(component.activityTracker, activity.activityTracker)
        assertTrue(activity in component.activityTracker.listeners)
        assertSame(component.preferences, GlobalContext.get().get<SharedPreferences>())
        // Resolving the manager proves Koin can build it; the call would throw otherwise.
        GlobalContext.get().get<HapticFeedbackManager>()
    }

    @Test
    fun forcedLocaleAppliedAndOtherActivityClosesWhileBootStateZero() {
        // "fr-FR" is expected to appear as Locale.FRANCE while the activity is being created.
        prefs { putString("bitpit.launcher.key.FORCED_LOCALE", "fr-FR") }
        // Read inside super.onCreate, which tells the application that the activity is created.
        var duringCreate: Locale? = null
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {
                duringCreate = activity.resources.configuration.locales[0]
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // Only create runs, so the captured locale cannot come from a later lifecycle step.
        Robolectric.buildActivity(HomeActivity::class.java).create()
        assertEquals(Locale.FRANCE, duringCreate)

        prefs { remove("bitpit.launcher.key.BOOT_STATE") }
        // With the key removed, the other activity is already finishing after setup, while other()
        // writes 1 and stays open.
        assertTrue(Robolectric.buildActivity(OtherActivity::class.java).setup().get().isFinishing)
        assertFalse(other().isFinishing)
    }

    @Test
    fun observedRestartUpdateRestartsActivity() {
        val activity = other()
        // Checked straight after the post: the activity is finishing, and the next started
        // activity is its own class, so it relaunched itself.
        component.activityEvents.updates.post(ActivityUpdates.RESTART)

        assertTrue(activity.isFinishing)
        assertEquals(OtherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun backGoesToNavigatorThenHookThenDispatcherAndEscapeActsAsBack() {
        val activity = other()
        val first = Screen(null)
        component.navigator.navigate(first, false)
        // Two screens are pushed, so the first back press only pops the navigator back to first
        // and never reaches the hook.
        component.navigator.navigate(Screen(null), false)

        @Suppress("DEPRECATION") activity.onBackPressed()
        assertSame(first, component.navigator.currentScreen())
        assertEquals(0, activity.hookCalls)

        // Escape goes through the same path as back. With one screen left the navigator does not
        // take it, so the hook runs once and, by answering true, keeps the activity open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_ESCAPE, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE)))
        assertEquals(1, activity.hookCalls)
        assertFalse(activity.isFinishing)

        // Once the hook declines, back falls through to the dispatcher's default, which finishes
        // the activity.
        activity.takeBack = false
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun permissionResultsPairedAndChecked() {
        val activity = other()
        val got = mutableListOf<Pair<Int, Array<PermissionResult>>>()
        component.permissions.listeners.add(PermissionListener { a, code, results -> assertSame(activity, a); got += code to results })

        // Permissions and grant codes are paired by index: A granted and B denied.
        activity.onRequestPermissionsResult(7, arrayOf("A", "B"), intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        // Empty arrays produce no callback, which is why got holds a single entry at the end.
        activity.onRequestPermissionsResult(8, arrayOf(), intArrayOf())
        // Arrays of different lengths throw IllegalArgumentException and deliver nothing to
        // listeners.
        assertThrows(IllegalArgumentException::class.java) { activity.onRequestPermissionsResult(9, arrayOf("A"), intArrayOf()) }

        assertEquals(1, got.size)
        assertEquals(7, got[0].first)
        assertArrayEquals(arrayOf(PermissionResult("A", true), PermissionResult("B", false)), got[0].second)
    }

    @Test
    fun activityResultsReachListenersLastRegisteredFirst() {
        val activity = other()
        val order = mutableListOf<String>()
        component.activityEvents.resultListeners.add(ActivityResultListener { _, code, result, _ -> order += "first $code $result" })
        // Registered in the order first, second. The expected order below is reversed.
        component.activityEvents.resultListeners.add(ActivityResultListener { _, _, _, _ -> order += "second" })

        val request = Intent("pick")
        activity.startActivityForResult(request, 5)
        // RESULT_OK is -1, so the first listener records "first 5 -1" after "second".
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)

        assertEquals(listOf("second", "first 5 ${Activity.RESULT_OK}"), order)
    }

    @Test
    fun launchHomeSendsHomeIntentAndToastsOnFailure() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.launchHome()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, intent.action)
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME))
        assertEquals("bitpit.launcher", intent.`package`)
        // The flags must equal FLAG_ACTIVITY_SINGLE_TOP exactly, so no other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.flags)
        assertTrue(intent.getBooleanExtra("bitpit.launcher.launchedItself", false))

        // checkActivities makes starting an unresolvable intent fail. Removing HomeActivity leaves
        // the home intent for this package with no target, so launchHome must show the error toast
        // instead of throwing.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).removeActivity(ComponentName(app, HomeActivity::class.java))
        activity.launchHome()
        assertEquals(app.getString(R.string.error_app_not_available), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun restartWithAnimationFinishesAndStartsSameActivity() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.restartWithAnimation()

        assertTrue(activity.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun screensHostedTrackedAndCleanedUp() {
        // Only create runs here, so navigation happens before the activity has started.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).create()
        val activity = controller.get()
        // Navigating to the activity's own class starts nothing.
        component.navigator.navigate(Screen(HomeActivity::class.java), false)
        assertNull(shadowOf(app).nextStartedActivity)
        component.navigator.navigate(Screen(OtherActivity::class.java), false)
        // Clearing discards anything started by the navigate call, so the start asserted below
        // must come from start and resume.
        shadowOf(app).clearNextStartedActivities()

        controller.start().resume()
        assertEquals(OtherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity in component.activityTracker.listeners)

        // The input method manager is looked up lazily. The getter initialises it and returns the
        // system service.
        assertFalse(activity.inputMethodManagerLazy.isInitialized())
        assertSame(activity.getSystemService(InputMethodManager::class.java), activity.getInputMethodManager())

        val job = Job()
        activity.setJob(ScreenJob(Screen(null), job))
        // Pausing alone removes the activity from the tracker's listeners.
        controller.pause()
        assertFalse(activity in component.activityTracker.listeners)
        controller.stop().destroy()
        // Destroying the activity cancels the job of the screen it was hosting.
        assertTrue(job.isCancelled)
    }

    /**
     * Full setup runs onStart, so both lists are already drawn when the activity is returned.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Maps each row of the group to the text of its child with the given id, in display order.
     */
    private fun ViewGroup.texts(id: Int) = children.map { it.requireViewById<TextView>(id).text.toString() }.toList()

    @Test
    fun listsLaunchableAppsByLabelThatOpenOnTapAndGiveHapticsOnLongPress() {
        val alpha = ComponentName("a.app", "a.app.Main")
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            packageName = alpha.packageName; name = alpha.className; nonLocalizedLabel = "Alpha"
        })
        // Registers one more launcher activity. Sorting puts "Alpha" ahead of this app's own
        // "Launcher" row.
        shadowOf(app.packageManager).addIntentFilterForActivity(alpha, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val apps = home().requireViewById<ViewGroup>(R.id.app_list)
        assertEquals(listOf("Alpha", "Launcher"), apps.texts(R.id.icon_row_title))

        apps.getChildAt(0).performClick()
        assertEquals(alpha, shadowOf(app).nextStartedActivity.component)
        // The row's own listener, as the view's long press adds its own feedback after it.
        val row = apps.getChildAt(1)
        // The listener returns true, shows the app's label as a toast and asks for CLOCK_TICK
        // feedback.
        assertTrue(shadowOf(row).onLongClickListener.onLongClick(row))
        assertEquals("Launcher", ShadowToast.getTextOfLatestToast())
        assertEquals(HapticFeedbackConstants.CLOCK_TICK, shadowOf(row).lastHapticFeedbackPerformed())
    }

    @Test
    fun notificationRowsFollowTheListenerAndOpenDismissOrShowSettings() {
        val rows = home().requireViewById<ViewGroup>(R.id.notification_list)
        // The listener connects after home() has drawn, so the rows below appear only through the
        // onChange redraw.
        val listener = connectedListener()
        val open = PendingIntent.getActivity(app, 0, Intent("x.OPEN"), PendingIntent.FLAG_IMMUTABLE)
        val sbn = listener.post(Notification.Builder(app, "chan").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Alice").setContentIntent(open).build(), "a")
        listener.post(Notification.Builder(app, "chan").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Bob").setGroup("g").setGroupSummary(true).build(), "b")
        // The list is not in posting order: "Bob", posted second as a group summary, is listed
        // above "Alice".
        assertEquals(listOf("Bob", "Alice"), rows.texts(R.id.primary_text_view))

        // Row 1 is "Alice", the only notification with a content intent.
        val row = rows.getChildAt(1)
        row.performClick()
        assertEquals("x.OPEN", shadowOf(app).nextStartedActivity.action)
        assertTrue(row.performLongClick())
        // Dialog item 1 opens the app's notification settings.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        row.performLongClick()
        // Dialog item 0 dismisses the notification, and the listener records the reason stored for
        // its key.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertEquals(-5, listener[sbn.key]!!.dismissReason)

        // Removal triggers another redraw, which leaves only "Bob".
        listener.onNotificationRemoved(sbn, null)
        assertEquals(listOf("Bob"), rows.texts(R.id.primary_text_view))
    }

    @Test
    fun highImportanceNotificationShowsPopupWithWorkingChipsUntilDismissedOrRemoved() {
        val popup = home().requireViewById<ViewGroup>(R.id.popup_container)
        val listener = connectedListener()
        val read = PendingIntent.getBroadcast(app, 0, Intent("x.READ"), PendingIntent.FLAG_IMMUTABLE)
        val n = Notification.Builder(app, "chan").setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Alice")
                .addAction(Notification.Action.Builder(null, "Read", read).build()).build()
        listener.post(n, "quiet")
        // At default importance the notification adds a row but no popup.
        assertEquals(0, popup.childCount)
        val sbn = listener.post(n, "loud", NotificationManager.IMPORTANCE_HIGH)
        // The popup title joins the app label and the content title with a bullet.
        assertEquals("Launcher \u2022 Alice", popup.requireViewById<TextView>(R.id.title_text_view).text.toString())

        popup.requireViewById<ViewGroup>(R.id.chip_container).getChildAt(0).performClick()
        assertEquals("x.READ", shadowOf(app).broadcastIntents.last().action)
        // The first chip is the "Read" action. Pressing it sends the broadcast and empties the
        // popup.
        assertEquals(0, popup.childCount)

        // Posting again under the same tag brings the popup back, and removing the notification
        // clears it.
        listener.post(n, "loud", NotificationManager.IMPORTANCE_HIGH)
        assertEquals(1, popup.childCount)
        listener.onNotificationRemoved(sbn, null)
        assertEquals(0, popup.childCount)
    }

    @Test
    fun menuOpensIntegrationsDialogWhoseSesameRowWritesItsPreference() {
        val home = home()
        val menu = RoboMenu(home)
        home.onCreateOptionsMenu(menu)
        assertEquals("App integrations", menu.getItem(0).title.toString())
        // Selecting the single item returns true and shows the dialog checked below.
        assertTrue(home.onOptionsItemSelected(menu.getItem(0)))

        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("App integrations", dialog.title.toString())
        val rows = dialog.view as ViewGroup
        // Two integration rows appear, in the order the integrations function adds them.
        assertEquals(listOf("Sesame integration", "KLWP integration"), rows.texts(R.id.preference_title))
        val sesame = rows.getChildAt(0)
        sesame.performClick()
        assertTrue(sesame.requireViewById<Switch>(R.id.preference_switch).isChecked)
        // The click writes the setting and the switch shows it, because the row reads the entry's
        // checked state again after the click.
        assertTrue(GlobalContext.get().get<SettingsProvider>().appSettings.integrations.isSesameEnabled)
    }
}
