/*
 * Holds the list's rows and selection and broadcasts changes. setItems replaces the rows, sets the
 * attached flag and tells every listener. notifyItemChanged only relays a position and changes no
 * state here.
 */
package app.billing

/** The list on screen: the selected item and the rows handed to it. */
open class Session {
    /** Told of replaced rows and changed positions (the list adapter). */
    interface Listener {
        fun onItemsChanged(items: List<ExpandableRow>)
        fun onItemChanged(position: Int)
    }

    /**
     * Copy-on-write, so a listener may remove itself during a broadcast; each broadcast sees the
     * list as it was when it began.
     */
    @JvmField
    val listeners: MutableList<Listener> = java.util.concurrent.CopyOnWriteArrayList()

    var selected: ExpandableItem? = null
    var items: List<ExpandableRow> = emptyList()
        private set
    private var attached = false

    fun setItems(items: List<ExpandableRow>, attach: Boolean) {
        this.items = items
        attached = attach
        listeners.forEach { it.onItemsChanged(items) }
    }

    fun isAttached(): Boolean = attached

    /** Whether the list shows the given item, i.e. it is attached and that item is selected. */
    fun isAttachedTo(item: ExpandableItem): Boolean = attached && selected == item

    fun notifyItemChanged(position: Int) {
        listeners.forEach { it.onItemChanged(position) }
    }
}
