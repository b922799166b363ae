/*
 * Performs the given action on the activity this screen job holds.
 */
package app.billing

import android.content.Context

suspend fun ActivityScreenJob.performOnActivity(action: ActivityAction, context: Context) =
    action.perform(activity)
