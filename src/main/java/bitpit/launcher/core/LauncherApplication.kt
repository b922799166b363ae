/*
 * Sets up process-wide state when the Application is created: first the AppComponent field, then a
 * fresh Koin container with appModule, itemModule and widgetModule. Activities reach the component
 * through the static component helper, which casts their application. appModule binds the
 * Application as the Context and derives the default preferences, haptics and settings from it.
 */
package bitpit.launcher.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.billing.AppComponent
import app.billing.HapticFeedbackManager
import app.billing.SettingsProvider
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The program's start: makes the AppComponent that the activities read and starts the Koin
 * container that the dependency lookups ask.
 */
class LauncherApplication : Application() {
    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        // Assigned before Koin starts; reading component before onCreate throws
        // UninitializedPropertyAccessException.
        component = AppComponent(this)

        // A container left by an earlier Application instance (each Robolectric test makes one)
        // is closed first, as startKoin refuses a second one.
        stopKoin()
        startKoin {
            modules(appModule(this@LauncherApplication), itemModule, widgetModule)
        }
    }

    companion object {
        /**
         * Throws ClassCastException if the activity's application is not a LauncherApplication.
         */
        @JvmStatic
        fun component(activity: Activity): AppComponent = (activity.application as LauncherApplication).component
    }
}

/** The Android parts that the lookups ask for: the application Context, its default preferences, haptics and settings. */
@Suppress("DEPRECATION")
fun appModule(application: Application): Module = module {
    single<Context> { application }
    // Built from the Context binding, so it uses the application context; SettingsProvider's get()
    // resolves to this one instance.
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(get<Context>()) }
    single { HapticFeedbackManager(get(), get()) }
    single { SettingsProvider(get()) }
}
