package app.billing

import android.app.Activity
import kotlinx.coroutines.Job

/** The work of a screen shown by an activity; actions that need that activity run on it. */
class ActivityScreenJob(screen: Screen, job: Job, @JvmField val activity: Activity) :
    ScreenJob<Screen>(screen, job)
