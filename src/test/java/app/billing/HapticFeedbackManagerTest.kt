/*
 * Robolectric tests checking that HapticFeedbackManager vibrates and forwards view feedback only
 * while every gate allows it: a device vibrator, the app preference under key, and the system
 * vibrate_on and haptic feedback settings. Each test builds a manager over a private "haptics"
 * preferences file, or takes the one Koin serves. It then changes a setting and idles the main
 * looper so the manager's change listeners run before the next assertion. viewAnswering fakes a
 * view whose performHapticFeedback records each requested constant and returns a chosen answer.
 */
package app.billing

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.os.Vibrator
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVibrator

@RunWith(RobolectricTestRunner::class)
class HapticFeedbackManagerTest {
    private val key = "bitpit.launcher.key.ALLOW_HAPTIC_FEEDBACK"
    private lateinit var context: Context
    private val prefs get() = context.getSharedPreferences("haptics", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // Clears the vibrator shadow's state so an isVibrating left by an earlier test cannot pass
        // or fail this one.
        ShadowVibrator.reset()
    }

    private fun setSystem(name: String, value: Int) {
        Settings.System.putInt(context.contentResolver, name, value)
        // putInt alone reaches no observer. notifyChange followed by idling the main looper
        // delivers the manager's observer callback before this helper returns.
        context.contentResolver.notifyChange(Settings.System.getUriFor(name), null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun viewAnswering(answer: Boolean, asked: MutableList<Int>) = object : View(context) {
        override fun performHapticFeedback(feedbackConstant: Int): Boolean {
            asked += feedbackConstant
            return answer
        }
    }

    @Test
    fun programServesManagerThatVibratesAndForwardsViewFeedback() {
        val manager = GlobalContext.get().get<HapticFeedbackManager>()
        assertFalse(shadowOf(manager.vibrator).isVibrating)
        assertTrue(manager.vibrate())
        assertTrue(shadowOf(manager.vibrator).isVibrating)
        val asked = mutableListOf<Int>()
        assertTrue(manager.performViewFeedback(viewAnswering(true, asked)))
        assertFalse(manager.performViewFeedback(viewAnswering(false, asked)))
        // Both calls asked for CLOCK_TICK, and each call's result was exactly what the view
        // answered.
        assertEquals(listOf(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.CLOCK_TICK), asked)
        // It reads the app's own preferences.
        GlobalContext.get().get<SharedPreferences>().edit().putBoolean(key, false).commit()
        assertFalse(manager.vibrate())
    }

    @Test
    fun preferenceOffBlocksFeedbackAndItsChangesAreFollowed() {
        prefs.edit().putBoolean(key, false).commit()
        val manager = HapticFeedbackManager(context, prefs)
        val asked = mutableListOf<Int>()
        assertFalse(manager.vibrate())
        assertFalse(manager.performViewFeedback(viewAnswering(true, asked)))
        assertTrue(asked.isEmpty())
        assertFalse(shadowOf(manager.vibrator).isVibrating)
        // Removing the key, rather than writing true, is enough to allow feedback again, so an
        // absent preference counts as allowed.
        prefs.edit().remove(key).commit()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.vibrate())
        prefs.edit().putBoolean(key, false).commit()
        shadowOf(Looper.getMainLooper()).idle()
        // No call is made between the change and this check, so the flag itself followed the
        // preference.
        assertFalse(manager.isHapticAllowed)
    }

    @Test
    fun systemSettingOffBlocksFeedbackAndItsChangesAreFollowed() {
        setSystem("vibrate_on", 0)
        setSystem(Settings.System.HAPTIC_FEEDBACK_ENABLED, 1)
        val manager = HapticFeedbackManager(context, prefs)
        assertFalse(manager.vibrate())
        setSystem("vibrate_on", 1)
        assertTrue(manager.vibrate())
        setSystem("vibrate_on", 0)
        assertFalse(manager.isHapticAllowed)
    }

    @Test
    fun hapticSettingDecidesWhenVibrateOnIsMissing() {
        // With vibrate_on cleared, HAPTIC_FEEDBACK_ENABLED alone decides: 0 blocks and 1 allows.
        Settings.System.putString(context.contentResolver, "vibrate_on", null)
        setSystem(Settings.System.HAPTIC_FEEDBACK_ENABLED, 0)
        val manager = HapticFeedbackManager(context, prefs)
        assertFalse(manager.vibrate())
        setSystem(Settings.System.HAPTIC_FEEDBACK_ENABLED, 1)
        assertTrue(manager.isHapticAllowed)
    }

    @Test
    fun withoutVibratorEveryCallReturnsFalse() {
        // The flag goes on the shared system service before the manager is constructed. The
        // preferences and system settings keep their defaults here.
        shadowOf(context.getSystemService(Vibrator::class.java)).setHasVibrator(false)
        val noVibrator = HapticFeedbackManager(context, prefs)
        assertFalse(noVibrator.vibrate())
        assertFalse(noVibrator.performViewFeedback(viewAnswering(true, mutableListOf())))
        assertFalse(noVibrator.isHapticAllowed)
    }
}
