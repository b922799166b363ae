/*
 * Groups two event channels, built once per application: ActivityUpdates and a list of result
 * listeners. Constructing ActivityUpdates registers lifecycle callbacks with the application. Each
 * observer is stored as a pair with its activity, so it is removed when that activity is
 * destroyed. post hands an Int update to every observer still listed, in the order they were
 * added. Both lists are copy-on-write, so adding or removing during a post or a result dispatch
 * never throws; a loop already running keeps the snapshot it started with.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Events shared by the program's activities: updates sent to every open activity, and the
 * listeners of activity results.
 */
class ActivityEvents(application: Application) {
    @JvmField
    val updates = ActivityUpdates(application)

    @JvmField
    val resultListeners: MutableList<ActivityResultListener> = CopyOnWriteArrayList()
}

/** Hears the results that any launcher activity receives. */
fun interface ActivityResultListener {
    fun onActivityResult(activity: BaseLauncherActivity, requestCode: Int, resultCode: Int, data: Intent?)
}

/** Receives an update posted to the activities. */
fun interface ActivityObserver {
    fun onUpdate(update: Int)
}

/**
 * Updates posted to every open activity. An observer lives as long as its activity: it is dropped
 * when the activity is destroyed.
 */
class ActivityUpdates(application: Application) {
    /**
     * Activities are matched by identity. Observing twice with the same activity keeps both
     * entries, and both hear every post.
     */
    private val observers = CopyOnWriteArrayList<Pair<Activity, ActivityObserver>>()

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) {
                observers.removeAll { it.first === activity }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun observe(activity: Activity, observer: ActivityObserver) {
        observers.add(activity to observer)
    }

    fun post(update: Int) {
        observers.forEach { (_, observer) -> observer.onUpdate(update) }
    }

    companion object {
        /** Asks the open activities to start again, e.g. after the forced locale changed. */
        const val RESTART = 1
    }
}
