package app.billing

import android.app.Activity

/**
 * A place in the program. [hostType] is the activity class that shows it; a screen without one
 * can be shown by any activity.
 */
open class Screen(@JvmField val hostType: Class<out Activity>?)
