/*
 * Implemented by launcher activities. The job accessors let code read or replace the current
 * screen job, and setJob accepts null.
 */
package app.billing

import android.view.inputmethod.InputMethodManager

/**
 * What a launcher activity offers the code that runs in it: the program's component, the job of
 * the screen it shows, the input method manager and the way back to the home screen.
 */
interface LauncherHost {
    fun getAppComponent(): AppComponent?

    fun getJob(): ScreenJob<out Screen>?

    fun setJob(job: ScreenJob<out Screen>?)

    fun getActivity(): BaseLauncherActivity

    fun getInputMethodManager(): InputMethodManager

    fun launchHome()
}
