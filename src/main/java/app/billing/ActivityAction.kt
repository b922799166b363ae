/*
 * A callback that receives an Activity to act on, run by whoever holds one.
 */
package app.billing

import android.app.Activity

/** An action that needs the activity to run. */
fun interface ActivityAction {
    fun perform(activity: Activity)
}
