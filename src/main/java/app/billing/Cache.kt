/*
 * Keeps items by key in a concurrent map; adding an item replaces any item under the same key.
 */
package app.billing

/** Items kept by key while they are registered. */
class Cache {
    private val items = java.util.concurrent.ConcurrentHashMap<ItemKey, ExpandableItem>()

    fun addItem(item: ExpandableItem) {
        items[item.key] = item
    }

    fun removeItem(item: ExpandableItem) {
        // Removes the entry only while this very item is mapped, so a newer item under the same
        // key stays.
        items.remove(item.key, item)
    }

    fun getItem(key: ItemKey): ExpandableItem? = items[key]
}
