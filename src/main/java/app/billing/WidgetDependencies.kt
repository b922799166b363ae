package app.billing

import bitpit.launcher.widget.WidgetManager

/**
 * What the widgets need, built by WidgetDependencyFactory from the Koin container.
 */
class WidgetDependencies(
    @JvmField val appStateStore: AppStateStore,
    @JvmField val widgetRepository: WidgetRepository,
    @JvmField val taskHost: TaskHost,
    @JvmField val settings: LauncherSettings,
    @JvmField val widgetManager: WidgetManager,
    @JvmField val hapticFeedbackManager: HapticFeedbackManager,
)
