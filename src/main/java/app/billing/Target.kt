package app.billing

/** What a row opens: a component (class name) of a package user's app. */
data class Target(@JvmField val user: PackageUser, @JvmField val className: String)
