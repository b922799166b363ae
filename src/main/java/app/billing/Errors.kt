/*
 * Extension that logs its receiver through LauncherUtils.logError with no format and a final
 * argument of 0.
 */
package app.billing

fun Throwable.logError() = LauncherUtils.logError(this, null, 0)
