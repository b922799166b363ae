package bitpit.launcher.ui

import android.os.Bundle
import app.billing.BaseLauncherActivity
import bitpit.launcher.R

/**
 * The home screen.
 */
class HomeActivity : BaseLauncherActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }
}
