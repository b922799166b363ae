/*
 * Tests SimpleSheetModel and its Builder, which turn a configuration callback into the title,
 * message, button texts and button handlers of a sheet, and also tests the integrations settings
 * dialog. A model runs its callback on a new Builder on every build(), and createFlow wraps the
 * built result in a Scope. Button handlers are suspend-style functions taking that Scope and the
 * clicked view, and they are invoked here directly with a null continuation. Some defaults read
 * the global ProState, which tearDown resets so that purchase state does not leak between tests.
 */
package app.billing

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import bitpit.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SheetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val view = View(app)

    /**
     * Unit here resolves to this package's Unit, not kotlin.Unit, which is why the test action's
     * result is replaced by Unit.INSTANCE.
     */
    private fun sheet(action: (SimpleSheetModel.Builder) -> kotlin.Unit) =
        SimpleSheetModel(app, true, Callback1<SimpleSheetModel.Builder, Unit> { action(it); Unit.INSTANCE })

    private fun press(handler: SuspendFunction<Scope, View, Continuation<in Unit>, Any>?, scope: Scope) {
        // The !! fails the test outright when the builder left that button without a handler.
        handler!!.invoke(scope, view, null)
    }

    @After
    fun tearDown() = ProState.set(null)

    @Test
    fun buildRunsActionOnFreshBuilderAndCreateFlowMakesScope() {
        val builders = mutableListOf<SimpleSheetModel.Builder>()
        // The mask 2 makes the link flag fall back to its default, so the true passed is ignored
        // and links end up disallowed.
        val model = sheet { builders += it; it.setTitle("T"); SimpleSheetModel.Builder.setMessageResWithDefaults(it, R.string.button_enable, true, 2) }
        val first = model.build()
        // Two builds give equal results but come from two distinct builders, so the callback runs
        // again each time.
        assertEquals(first, model.build())
        assertNotSame(builders[0], builders[1])
        assertEquals("Enable", first.message.toString())
        assertFalse(first.allowLinksInMessage)
        // createFlow builds the model and keeps both the model and the result in the returned
        // Scope.
        val scope = model.createFlow(null, null) as Scope
        assertSame(model, scope.model)
        assertEquals("T", scope.result.title)
    }

    @Test
    fun setterRules() {
        try {
            // A model whose callback sets no title fails at build().
            sheet { }.build(); fail()
        } catch (e: IllegalStateException) {
            assertEquals("Title cannot be null", e.message)
        }
        val b = SimpleSheetModel.Builder(app)
        b.setContentView(0, null)
        b.setContentView(R.layout.dialog_content_animation, null)   // a layout of 0 left it open
        b.setSmallImageLoader(false, null)
        // setSmallImageLoader may be called again, and the last tint flag wins.
        b.setSmallImageLoader(true, null)
        assertTrue(b.tintSmallImage)
        b.setTitle("a")
        // The title may be set only once; a second setTitle throws.
        try { b.setTitle("b"); fail() } catch (e: IllegalStateException) {}
        b.setToggleButton(true, null)
        // Once a toggle button is set, a negative button is refused.
        try { b.setNegativeButtonRes(R.string.button_dismiss, null); fail() } catch (e: IllegalStateException) {}
        SimpleSheetModel.Builder.setButtonsResWithDefaults(b, R.string.button_enable, R.string.button_disable, R.string.button_dismiss, true, null, 6)
        assertEquals("Disable", b.negativeButtonText.toString())
        assertNull(b.positiveButtonSecondaryText)
        // Afterwards clearsPreviousDialog is true and the positive button has no secondary text.
        assertTrue(b.clearsPreviousDialog)
        val handler = SuspendFunction<Scope, View, Continuation<in Unit>, Any> { _, _, _ -> Unit.INSTANCE }
        val c = SimpleSheetModel.Builder(app)
        SimpleSheetModel.Builder.setNegativeButtonResWithDefaults(c, R.string.button_dismiss, handler, 0)   // bit 2 clear keeps it
        assertSame(handler, c.onNegativeButtonPressed)
    }

    @Test
    fun enabledToggleButtonsCallToggleOrAction() {
        val calls = mutableListOf<Any>()
        val onAction = Callback1<Scope, Unit> { calls += "action"; Unit.INSTANCE }
        val onToggle = Callback2<Scope, Boolean, Unit> { _, on -> calls += on; Unit.INSTANCE }
        for (enabled in listOf(true, false)) {
            val model = sheet { it.setTitle("T"); it.setEnabledToggle(enabled, onAction, onToggle) }
            val scope = model.createFlow(null, null) as Scope
            // Enabled: positive keeps things as they are and runs onAction, while negative toggles
            // off. Disabled: positive toggles on and negative runs onAction. Hence the order
            // action, false, true, action.
            press(scope.result.onPositiveButtonPressed, scope)
            press(scope.result.onNegativeButtonPressed, scope)
            if (enabled) assertEquals("Keep enabled/Disable", "${scope.result.positiveButtonText}/${scope.result.negativeButtonText}")
        }
        assertEquals(listOf("action", false, true, "action"), calls)
    }

    @Test
    fun enabledToggleDefaultsFollowThePurchaseCheck() {
        val provider = object : Provider {}
        val calls = mutableListOf<Any>()
        val onToggle = Callback2<Scope, Boolean, Unit> { _, on -> calls += on; Unit.INSTANCE }
        val locked = sheet {
            it.setTitle("T")
            // Without a Pro purchase the positive button becomes the upgrade offer with a trial
            // note and the Pro badge, while the negative button still toggles off.
            SimpleSheetModel.Builder.setEnabledToggleWithDefaults(it, provider, true, true, null, onToggle, 8)
        }.build()
        assertEquals("Get Pro", locked.positiveButtonText.toString())
        assertEquals("Free for 4 days", locked.positiveButtonSecondaryText.toString())
        assertEquals("Disable", locked.negativeButtonText.toString())
        assertTrue(locked.showProBadge)
        val scope = Scope(null, null, locked)
        press(locked.onNegativeButtonPressed, scope)
        // The upgrade press opens this app's store listing by market URI instead of calling
        // onToggle.
        press(locked.onPositiveButtonPressed, scope)
        val store = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=${app.packageName}", store.dataString)

        // An acknowledged purchase with a token counts as Pro, so the same setup yields a plain
        // Enable button that toggles on.
        ProState.set(BillingState().apply { purchaseToken = "t"; acknowledged = true })
        val pro = sheet {
            it.setTitle("T")
            SimpleSheetModel.Builder.setEnabledToggleWithDefaults(it, provider, false, true, null, onToggle, 8)
        }.build()
        assertEquals("Enable", pro.positiveButtonText.toString())
        press(pro.onPositiveButtonPressed, scope)
        assertEquals(listOf(false, true), calls)
    }

    @Test
    fun learnMoreSheetHandsItsStateToEachButton() {
        val state = DialogState(R.string.klwp_integration, R.string.klwp_integration_summary, true, false, 0)
        val got = mutableListOf<String>()
        val lambda = LearnMoreDialogLambda(state,
            Callback1<DialogState, Unit> { assertSame(state, it); got += "learn"; Unit.INSTANCE },
            Callback1<DialogState, Unit> { assertSame(state, it); got += "dismiss"; Unit.INSTANCE })
        // LearnMoreDialogLambda is itself the builder callback: it fills in the strings and the
        // animation layout from the DialogState and passes that same state to the learn-more and
        // dismiss callbacks.
        val result = SimpleSheetModel(app, true, lambda as Callback1<SimpleSheetModel.Builder, Unit>).build()
        assertEquals("KLWP integration", result.title.toString())
        assertEquals("Use the launcher with KLWP", result.message.toString())
        assertEquals(R.layout.dialog_content_animation, result.contentViewLayoutRes)
        assertEquals("Learn more/Dismiss", "${result.positiveButtonText}/${result.negativeButtonText}")
        val scope = Scope(null, null, result)
        press(result.onPositiveButtonPressed, scope)
        press(result.onNegativeButtonPressed, scope)
        assertEquals(listOf("learn", "dismiss"), got)
    }

    @Test
    fun integrationsDialogTogglesSesameAndOpensKlwpHelp() {
        // The settings are backed by the default SharedPreferences, so the switch state read back
        // below comes from the stored preference.
        val settings = SettingsProvider(PreferenceManager.getDefaultSharedPreferences(app))
        settings.appSettings.integrations.setSesameEnabled(true)
        val builder = DialogHost.DialogBuilder(DialogHost(app))
        IntegrationsSettingsFunction(settings).invoke(builder)
        assertEquals("App integrations", builder.title.toString())
        val (sesame, klwp) = builder.entries
        assertEquals("KEY_SESAME/Sesame integration", "${sesame.key}/${sesame.title}")
        assertTrue(sesame.isSwitch && sesame.checked)
        // Clicking the switch flips the stored preference and the entry's checked flag together.
        sesame.click(view)
        assertFalse(settings.appSettings.integrations.isSesameEnabled)
        assertFalse(sesame.checked)
        sesame.action!!.invoke(view, false)   // the state handed in is written, not a flip of its own copy
        assertFalse(settings.appSettings.integrations.isSesameEnabled)

        assertEquals("Use the launcher with KLWP", klwp.summary.toString())
        // The KLWP entry opens its help page with ACTION_VIEW.
        klwp.click(view)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertTrue(started.dataString!!.endsWith("klwp-integration"))

        shadowOf(app).checkActivities(true)   // no browser installed
        // With activity checking on, the unresolvable view intent fails, and the failure shows up
        // as the not-available toast.
        klwp.click(view)
        assertEquals("App is not available", ShadowToast.getTextOfLatestToast())
    }
}
