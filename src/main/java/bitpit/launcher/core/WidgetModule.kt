/*
 * Registers the widget singletons; the last definition builds WidgetDependencies through
 * WidgetDependencyFactory with the definition's scope and parameters.
 */
package bitpit.launcher.core

import android.content.Context
import app.billing.AppStateStore
import app.billing.LauncherSettings
import app.billing.WidgetDependencies
import app.billing.WidgetDependencyFactory
import app.billing.WidgetRepository
import bitpit.launcher.widget.WidgetManager
import org.koin.dsl.module

/** The widgets' part of the Koin container; WidgetDependencies is built by WidgetDependencyFactory. */
val widgetModule = module {
    single { AppStateStore() }
    single { WidgetRepository(get<Context>()) }
    single { LauncherSettings(get()) }
    single { WidgetManager(get<Context>()) }
    // As a single it is built once, with the first lookup's parameters; later parameters are
    // ignored, and a result of another type throws ClassCastException.
    single { params -> WidgetDependencyFactory.INSTANCE.invoke(this, params) as WidgetDependencies }
}
