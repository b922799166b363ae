/*
 * Holds selection state and indicator listeners as public mutable fields that callers read and
 * assign directly.
 */
package app.billing

import kotlinx.coroutines.flow.MutableStateFlow

/** Which expandable item is selected and the indicator listeners published for it. */
class ExpandableState {
    @JvmField
    val indicators: MutableStateFlow<List<Indicator.Listener>> = MutableStateFlow(emptyList())

    /** The listeners published while the root item is selected. */
    @JvmField
    var rootIndicators: List<@JvmSuppressWildcards Indicator.Listener> = emptyList()

    @JvmField
    var rootSelected = false

    @JvmField
    var selectedItem: ExpandableItem? = null

    /** Forgets the selected item once it is no longer selected. */
    fun reset() {
        val item = selectedItem
        // An item that still reports isSelected is kept. Only a call after the selection changes
        // clears it.
        if (item != null && !item.isSelected) selectedItem = null
    }
}
