package bitpit.launcher.ui

import android.os.Bundle
import app.billing.BaseLauncherActivity
import bitpit.launcher.R

/**
 * The home screen. Once it has opened, the stored boot state leaves 0, so the program's other
 * activities may open too.
 */
class HomeActivity : BaseLauncherActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        val preferences = appComponent!!.preferences
        if (preferences.getInt("bitpit.launcher.key.BOOT_STATE", 0) == 0) {
            preferences.edit().putInt("bitpit.launcher.key.BOOT_STATE", 1).apply()
        }
    }
}
