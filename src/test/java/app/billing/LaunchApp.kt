/*
 * Starts the package's launcher activity under Robolectric and prints its view tree. The launcher
 * intent is resolved through the package manager, the named class is loaded by reflection and
 * driven through setup(), and print then walks the decor view depth-first, indenting two spaces
 * per level.
 */
package app.billing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The README's start command: opens the manifest's launcher activity as the system would and prints
 * what the screen holds. Not part of the test suite (run it with -Dtest=LaunchApp).
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The !! fails the run when the manifest declares no activity matching the launcher
        // intent.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup().get()
        println("Started ${activity.javaClass.name} in ${app.javaClass.name}")
        print(activity.window.decorView, 0)
    }

    private fun print(view: View, depth: Int) {
        // Only TextViews, and subclasses such as Button and EditText, add their quoted text; each
        // ViewGroup's children are printed one level deeper.
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
