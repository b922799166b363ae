/*
 * Holds a copy-on-write list of listeners that may change while it is being walked.
 */
package app.billing

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Knows which launcher activities are in the foreground: each one lists itself while resumed.
 */
class ActivityTracker {
    @JvmField
    val listeners: MutableList<Listener> = CopyOnWriteArrayList()

    interface Listener
}
