package app.billing

import android.content.SharedPreferences

/** The launcher's settings, read from the default shared preferences. */
class LauncherSettings(@JvmField val preferences: SharedPreferences)
