package bitpit.launcher.widget

import android.content.Context

/** Manages the home screen's widgets, one per program (registered in widgetModule). */
class WidgetManager(@JvmField val context: Context)
