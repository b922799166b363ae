package app.billing

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import bitpit.launcher.R
import bitpit.launcher.core.LauncherApplication
import bitpit.launcher.ui.HomeActivity
import kotlinx.coroutines.Job
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /** An activity other than the home screen; its back hook counts calls and takes back when told. */
    class OtherActivity : BaseLauncherActivity() {
        var hookCalls = 0
        var takeBack = true
        override fun handleBackPress(): Boolean = takeBack.also { hookCalls++ }
    }

    private val app get() = RuntimeEnvironment.getApplication() as LauncherApplication
    private val component get() = app.component

    private fun prefs(edit: SharedPreferences.Editor.() -> kotlin.Unit) = component.preferences.edit().apply(edit).commit()

    private fun other() = Robolectric.buildActivity(OtherActivity::class.java).also {
        prefs { putInt("bitpit.launcher.key.BOOT_STATE", 1) }
    }.setup().get()

    @Test
    fun startsThroughApplicationWithProgramParts() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        assertSame(component, activity.appComponent)
        assertSame(component.navigator, activity.navigator)
        assertSame(component.activityTracker, activity.activityTracker)
        assertTrue(activity in component.activityTracker.listeners)
        assertSame(component.preferences, GlobalContext.get().get<SharedPreferences>())
        GlobalContext.get().get<HapticFeedbackManager>()
    }

    @Test
    fun forcedLocaleAppliedAndOtherActivityClosesWhileBootStateZero() {
        prefs { putString("bitpit.launcher.key.FORCED_LOCALE", "fr-FR") }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(Locale.FRANCE, home.resources.configuration.locales[0])

        prefs { remove("bitpit.launcher.key.BOOT_STATE") }
        assertTrue(Robolectric.buildActivity(OtherActivity::class.java).setup().get().isFinishing)
        assertFalse(other().isFinishing)
    }

    @Test
    fun observedRestartUpdateRestartsActivity() {
        val activity = other()
        component.activityEvents.updates.post(ActivityUpdates.RESTART)

        assertTrue(activity.isFinishing)
        assertEquals(OtherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun backGoesToNavigatorThenHookThenDispatcherAndEscapeActsAsBack() {
        val activity = other()
        val first = Screen(null)
        component.navigator.navigate(first, false)
        component.navigator.navigate(Screen(null), false)

        @Suppress("DEPRECATION") activity.onBackPressed()
        assertSame(first, component.navigator.currentScreen())
        assertEquals(0, activity.hookCalls)

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_ESCAPE, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE)))
        assertEquals(1, activity.hookCalls)
        assertFalse(activity.isFinishing)

        activity.takeBack = false
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun permissionResultsPairedAndChecked() {
        val activity = other()
        val got = mutableListOf<Pair<Int, Array<PermissionResult>>>()
        component.permissions.listeners.add(PermissionListener { a, code, results -> assertSame(activity, a); got += code to results })

        activity.onRequestPermissionsResult(7, arrayOf("A", "B"), intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        activity.onRequestPermissionsResult(8, arrayOf(), intArrayOf())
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
        component.activityEvents.resultListeners.add(ActivityResultListener { _, _, _, _ -> order += "second" })

        val request = Intent("pick")
        activity.startActivityForResult(request, 5)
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
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.flags)
        assertTrue(intent.getBooleanExtra("bitpit.launcher.launchedItself", false))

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
        val controller = Robolectric.buildActivity(HomeActivity::class.java).create()
        val activity = controller.get()
        component.navigator.navigate(Screen(HomeActivity::class.java), false)
        assertNull(shadowOf(app).nextStartedActivity)
        component.navigator.navigate(Screen(OtherActivity::class.java), false)
        shadowOf(app).clearNextStartedActivities()

        controller.start().resume()
        assertEquals(OtherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity in component.activityTracker.listeners)

        assertFalse(activity.inputMethodManagerLazy.isInitialized())
        assertSame(activity.getSystemService(InputMethodManager::class.java), activity.getInputMethodManager())

        val job = Job()
        activity.setJob(ScreenJob(Screen(null), job))
        controller.pause()
        assertFalse(activity in component.activityTracker.listeners)
        controller.stop().destroy()
        assertTrue(job.isCancelled)
    }
}
