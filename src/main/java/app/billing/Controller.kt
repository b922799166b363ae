/*
 * Keeps app icons in a concurrent map keyed by the id string, and starts apps for entries.
 * fetchIcon fills the map and loadIcon only reads it, so loadIcon returns null for an id until
 * fetchIcon has succeeded for it.
 */
package app.billing

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.Toast
import bitpit.launcher.R
import java.util.concurrent.ConcurrentHashMap

/** Loads app icons and opens apps through the package manager. */
class Controller(private val context: Context) {
    private val icons = ConcurrentHashMap<String, Drawable>()

    /** The icon already loaded for the entry id, or null before [fetchIcon]. */
    fun loadIcon(id: String): Drawable? = icons[id]

    /** Loads the activity's icon from the package manager (the app's icon as fallback) and keeps it. */
    fun fetchIcon(id: String): Drawable? {
        // The id must be a flattened component name, the package and then the class; any other
        // string yields null.
        val component = ComponentName.unflattenFromString(id) ?: return null
        val pm = context.packageManager
        val icon = try {
            pm.getActivityIcon(component)
        } catch (e: PackageManager.NameNotFoundException) {
            try {
                pm.getApplicationIcon(component.packageName)
            } catch (e2: PackageManager.NameNotFoundException) {
                // Nothing is cached on failure, so the next call asks the package manager again.
                return null
            }
        }
        // Replaces any icon kept earlier for the same id.
        icons[id] = icon
        return icon
    }

    /** Starts the entry's activity in a new task; returns false and shows an error if it cannot. */
    fun open(entry: Entry): Boolean {
        val component = entry.component
        val intent = if (component != null) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
        } else {
            // Without a component, the entry id is taken as a package name.
            context.packageManager.getLaunchIntentForPackage(entry.id)
        }
        if (intent == null) {
            ToastUtil.show(context, R.string.error_app_not_available, context, Toast.LENGTH_SHORT)
            return false
        }
        // NEW_TASK lets a context that is not an activity start one. RESET_TASK_IF_NEEDED resets
        // an existing task of that app when it is brought to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            ToastUtil.show(context, R.string.error_app_not_available, context, Toast.LENGTH_SHORT)
            false
        } catch (e: SecurityException) {
            ToastUtil.show(context, R.string.error_app_not_available, context, Toast.LENGTH_SHORT)
            false
        }
    }
}
