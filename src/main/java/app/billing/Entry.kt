/*
 * Data class whose equals and hashCode come from both id and label.
 */
package app.billing

import android.content.ComponentName

/**
 * A launchable app: [id] is its flattened component name, [label] its title.
 */
data class Entry(@JvmField val id: String, @JvmField val label: CharSequence) {
    /**
     * Null when id is not in the form unflattenFromString accepts. It is recomputed on every read.
     */
    val component: ComponentName? get() = ComponentName.unflattenFromString(id)
}
