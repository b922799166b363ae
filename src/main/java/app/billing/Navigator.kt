/*
 * Keeps a back stack of screens and starts the activity that hosts the current one. navigate
 * pushes a screen unless it is already on top, and handleBack pops one. Both end in show, which
 * starts an activity only when the live attached host is of another type. The host is held weakly
 * and refreshed by attach, so a finished activity is not kept alive.
 */
package app.billing

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

/**
 * Moves between screens. It keeps the screens opened so far, the last one being the current one,
 * and back leaves the current screen for the one before it.
 */
interface Navigator {
    /** The activity that shows screens from now on. */
    fun attach(activity: BaseLauncherActivity)

    /** Returns whether back was taken by leaving the current screen. */
    fun handleBack(activity: BaseLauncherActivity, animate: Boolean): Boolean

    fun currentScreen(): Screen?

    /** Makes [screen] current and brings up its host activity when another one is shown. */
    fun navigate(screen: Screen, animate: Boolean)
}

class ScreenNavigator(private val context: Context) : Navigator {
    private val screens = mutableListOf<Screen>()
    private var host: WeakReference<BaseLauncherActivity>? = null

    override fun attach(activity: BaseLauncherActivity) {
        host = WeakReference(activity)
    }

    override fun handleBack(activity: BaseLauncherActivity, animate: Boolean): Boolean {
        // With one screen or none there is nothing to go back to, so false leaves back to the
        // caller.
        if (screens.size < 2) {
            return false
        }

        screens.removeAt(screens.lastIndex)
        // The activity handling back becomes the host, so show compares against it.
        attach(activity)
        show(screens.last(), animate)
        return true
    }

    override fun currentScreen(): Screen? = screens.lastOrNull()

    override fun navigate(screen: Screen, animate: Boolean) {
        // Screens are compared with equals. Navigating to the current screen shows it again
        // without pushing a duplicate.
        if (screens.lastOrNull() != screen) {
            screens.add(screen)
        }
        show(screen, animate)
    }

    private fun show(screen: Screen, animate: Boolean) {
        val hostType: Class<out Activity> = screen.hostType ?: return
        // A finishing or destroyed host counts as none, so a new activity is started instead.
        val activity = host?.get()?.takeUnless { it.isFinishing || it.isDestroyed }
        if (activity != null && activity.hostType() == hostType) {
            return
        }

        val starter = activity ?: context
        val intent = Intent(starter, hostType)
        // An activity started from a non-activity context needs a new task.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Without animation, zero resource ids turn the transition off. With animation, the
        // default transition applies.
        val options = if (animate) null else ActivityOptions.makeCustomAnimation(starter, 0, 0).toBundle()
        starter.startActivity(intent, options)
    }
}
