/*
 * Base activity that gives each instance a back dispatcher and a host type; the host type defaults
 * to the activity's runtime class.
 */
package app.billing

import android.app.Activity

/**
 * The base of the program's activities: the host type that screens are matched against, and the
 * back dispatcher that performs the platform's own back handling once nothing else took the press.
 */
abstract class BaseActivity : Activity() {
    @JvmField
    val backDispatcher = BackDispatcher()

    /** The kind of activity this is; a screen of another host type is moved to its own host. */
    open fun hostType(): Class<out Activity> = javaClass

    @Suppress("DEPRECATION")
    private fun platformBack() {
        // Bound to Activity's own handling, past any subclass override of onBackPressed.
        super.onBackPressed()
    }

    /**
     * As an inner class, each dispatcher is bound to the activity that created it and keeps a
     * reference to it.
     */
    inner class BackDispatcher {
        fun dispatchBackPress() = platformBack()
    }
}
