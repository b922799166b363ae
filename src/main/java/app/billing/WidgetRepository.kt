package app.billing

import android.content.Context

/** Where the widgets' data comes from, one per program (registered in widgetModule). */
class WidgetRepository(@JvmField val context: Context)
