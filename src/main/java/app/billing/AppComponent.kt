/*
 * Builds each shared object once, in declaration order, when the application creates it; the
 * application itself serves as the context.
 */
package app.billing

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The program's shared parts, made once by the application and read by every activity.
 */
class AppComponent(application: Application) {
    val context: Context = application

    /**
     * getDefaultSharedPreferences comes from the deprecated android.preference package, hence the
     * suppression.
     */
    @Suppress("DEPRECATION")
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)

    val navigator: Navigator = ScreenNavigator(application)

    val activityTracker = ActivityTracker()

    val activityEvents = ActivityEvents(application)

    val permissions = Permissions()
}
