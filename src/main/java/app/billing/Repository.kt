/*
 * Registers items under their keys, with the map keeping insertion order.
 */
package app.billing

/** The registered expandable items, one per key; registering a new item replaces the old one. */
class Repository {
    private val items = LinkedHashMap<ItemKey, ExpandableItem>()

    @Synchronized
    fun registerItem(item: ExpandableItem) {
        val old = items.put(item.key, item)
        // Re-registering the same instance does nothing. Otherwise the old item is removed before
        // the new one registers.
        if (old === item) return
        old?.remove()
        item.register()
    }
}
