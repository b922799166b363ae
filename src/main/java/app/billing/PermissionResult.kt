/*
 * Pairs each permission with its grant and fans the results out to registered listeners.
 */
package app.billing

import java.util.concurrent.CopyOnWriteArrayList

/** One requested permission and whether it was granted. */
data class PermissionResult(val permission: String, val granted: Boolean)

/** Hears the permission results that any launcher activity receives. */
fun interface PermissionListener {
    fun onPermissionsResult(activity: BaseLauncherActivity, requestCode: Int, results: Array<PermissionResult>)
}

/** The program's permission listeners. */
class Permissions {
    /**
     * Copy-on-write, so listeners can be added or removed while results are being delivered
     * without breaking the iteration.
     */
    @JvmField
    val listeners: MutableList<PermissionListener> = CopyOnWriteArrayList()
}
