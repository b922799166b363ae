/*
 * Restarts its activity when the matching update value is posted; other values are ignored.
 */
package app.billing

/**
 * One activity's observer of the component's activity updates: the activity restarts with the fade
 * animation when the update it was made for arrives.
 */
class ActivityStateObserver(
    private val activity: BaseLauncherActivity,
    private val update: Int,
) : ActivityObserver {
    override fun onUpdate(update: Int) {
        // An activity that is already finishing is left alone rather than restarted.
        if (update == this.update && !activity.isFinishing) {
            activity.restartWithAnimation()
        }
    }
}
