package app.billing

import android.os.UserHandle

/** A package as installed for one user profile. */
data class PackageUser(@JvmField val packageName: String, @JvmField val user: UserHandle) {
    /** The package whose settings pages are opened for this user's copy. */
    val appPackage: String get() = packageName
}
