/*
 * Base activity for the launcher's screens. onCreate pulls the navigator, activity tracker and
 * preferences from the app component, applies any stored forced locale before the superclass runs,
 * and then attaches to the navigator and observes activity updates. While resumed and enabled, the
 * activity is listed with the activity tracker. Back and Escape go first to the navigator, then to
 * subclasses, then to the back dispatcher. Permission and activity results are passed on to
 * listener lists held by the app component.
 */
package app.billing

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import bitpit.launcher.R
import bitpit.launcher.core.LauncherApplication
import bitpit.launcher.ui.HomeActivity
import java.util.Locale

abstract class BaseLauncherActivity : BaseActivity(), LauncherHost, ActivityTracker.Listener {
    @JvmField
    var appComponent: AppComponent? = null
    lateinit var activityTracker: ActivityTracker
    @JvmField
    var job: ScreenJob<out Screen>? = null
    lateinit var navigator: Navigator

    /**
     * Looked up on first use through getInputMethodManager, then reused.
     */
    @JvmField
    val inputMethodManagerLazy: Lazy<InputMethodManager> = lazy {
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * A subclass that returns false here is never added to the tracker, and launchHome then fails
     * its check.
     */
    open val isEnabled = true

    override fun getAppComponent(): AppComponent? = appComponent

    override fun getJob(): ScreenJob<out Screen>? = job

    override fun getActivity(): BaseLauncherActivity = this

    override fun getInputMethodManager(): InputMethodManager = inputMethodManagerLazy.value

    override fun setJob(job: ScreenJob<out Screen>?) {
        this.job = job
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        appComponent = LauncherApplication.component(this)
        // Every later step reaches the component through !!, so a null component throws here
        // rather than part way through.
        navigator = getAppComponent()!!.navigator
        activityTracker = getAppComponent()!!.activityTracker

        val sharedPreferences = getAppComponent()!!.preferences
        // With no stored tag the resources keep their current locale.
        sharedPreferences.getString("bitpit.launcher.key.FORCED_LOCALE", null)?.let { languageTag ->
            val newLocale = Locale.forLanguageTag(languageTag)
            LauncherUtils.applyLocale(resources, newLocale)
        }

        super.onCreate(savedInstanceState)

        // Every activity except the home screen closes while the stored boot state is still 0
        if (this !is HomeActivity) {
            val bootState = getAppComponent()!!.preferences.getInt("bitpit.launcher.key.BOOT_STATE", 0)

            if (bootState == 0) {
                // Returning here skips navigator.attach and the observer, so a finished activity
                // is never attached.
                finish()
                return
            }
        }

        navigator.attach(this)

        // The observer is registered with this activity as owner and built with
        // ActivityUpdates.RESTART.
        getAppComponent()!!.activityEvents.updates.observe(
            this,
            ActivityStateObserver(this, ActivityUpdates.RESTART),
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Any pending screen job is cancelled after the superclass teardown; with no job nothing
        // happens.
        job?.cancel()
    }

    override fun onPause() {
        if (isEnabled) {
            // Paired with onResume, so the tracker lists this activity only between resume and
            // pause.
            activityTracker.listeners.remove(this)
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (isEnabled) {
            activityTracker.listeners.add(this)
        }
    }

    final override fun onBackPressed() {
        // The navigator gets the first chance, then handleBackPress, and the back dispatcher runs
        // only when both decline.
        if (navigator.handleBack(this, false)) {
            return
        }

        if (handleBackPress()) {
            return
        }

        backDispatcher.dispatchBackPress()
    }

    override fun onStart() {
        super.onStart()

        // A screen that belongs to another host type is handed back to the navigator
        val screen = navigator.currentScreen()
        // The navigator is asked again only when both the screen and its hostType are non-null and
        // that hostType differs from this activity's hostType().
        if (screen?.hostType != null && screen.hostType != hostType()) {
            navigator.navigate(screen, false)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Escape is consumed and handled exactly like back; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            onBackPressed()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (permissions.isEmpty()) {
            // With no permissions in the result, no listener is called.
            return
        }

        // Arrays of different lengths throw IllegalArgumentException before any listener sees a
        // result.
        require(permissions.size == grantResults.size) {
            "permissions size (" + permissions.size + " != grantResults size (" + grantResults.size
        }

        // Entries are paired by position; for example [CAMERA] with [PERMISSION_GRANTED] gives one
        // result marked granted, and any other code marks it not granted.
        val permissionResults = permissions.zip(grantResults.toTypedArray()).map { (permission, grantResult) ->
            PermissionResult(permission, grantResult == PackageManager.PERMISSION_GRANTED)
        }

        getAppComponent()!!.permissions.listeners.forEach { listener ->
            listener.onPermissionsResult(
                this,
                requestCode,
                permissionResults.toTypedArray(),
            )
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Listeners are notified from the last registered to the first
        val listeners = getAppComponent()!!.activityEvents.resultListeners
        // For listeners [A, B, C] the calls go C, B, A, each with the same arguments.
        for (index in listeners.indices.reversed()) {
            listeners[index].onActivityResult(this, requestCode, resultCode, data)
        }
    }

    /**
     * Subclasses return true to consume back once the navigator has declined it.
     */
    open fun handleBackPress(): Boolean {
        return false
    }

    override fun launchHome() {
        // Throws IllegalStateException when this activity is not enabled.
        check(isEnabled)

        Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
            // The home intent is limited to this package and carries launchedItself set to true.
            setPackage("bitpit.launcher")
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("bitpit.launcher.launchedItself", true)
            sourceBounds = null

            // When makeOptions returns null, the fallback options built for this activity are
            // used.
            val options = ActivityOptionsHelper.makeOptions(null)
                    ?: ActivityOptionsHelper.fallbackOptions(this@BaseLauncherActivity)

            try {
                startActivity(this, options)
            } catch (e: ActivityNotFoundException) {
                // A missing target only shows a toast; any other exception shows a generic toast
                // and is also reported.
                Toast.makeText(this@BaseLauncherActivity, getString(R.string.error_app_not_available), Toast.LENGTH_SHORT).show()
            } catch (t: Exception) {
                Toast.makeText(this@BaseLauncherActivity, getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()

                ErrorReporter.onError(t, null)
            }
        }
    }

    fun restartWithAnimation() {
        Intent(this, this::class.java).let { intent ->
            val options = ActivityOptions.makeCustomAnimation(this, R.anim.fade_in_delayed, R.anim.fade_out_from_top).toBundle()

            // Finishing first and then starting a new instance of the same class swaps the screens
            // using the fade animations.
            finish()
            startActivity(intent, options)
        }
    }
}
