/*
 * Contract for a store that holds items, pages, pending items and sections, opened with a database
 * and entity, user and tag sources. Callers can register listeners, look up or filter by key, and
 * run a query whose action result is delivered through a PendingResult continuation.
 */
package app.billing;

import bitpit.launcher.savesystem.Database;

import java.util.List;
import java.util.Map;

public interface PageStore {

    StoreConfig getConfig();

    void open(Database database, EntitySource entity, UserSource user, TagSource tag);

    Item getItem(ItemKey key, boolean create);

    Item findItem(ItemKey key);

    <T extends Item> T insertItem(T item);

    void clearAll();

    void addListener(StoreListener listener);

    void removeListener(StoreListener listener);

    <T> Object query(StoreAction<? super QueryCallback, ? extends T> callback, PendingResult<? super T> continuation);

    List<Item> getItems();

    List<Page> getPages();

    List<PendingItem> getPendingItems();

    Section getSection(int type, boolean create);

    Section[] getSectionArray();

    Map<ItemKey, Item> getItemMap(boolean flat);

    List<Item> filterItems(List<ItemKey> keys, boolean includeUnloaded);

    /**
     * Lookup and mutation operations that query's type bound lets a StoreAction accept.
     */
    interface QueryCallback {
        Section loadSection(SectionQuery query);

        PendingItem findPendingItem(PendingItemKey key);

        SectionSlot getSectionAt(int index);

        Page createPage(PageSpec spec);

        <T extends Item> T insertItem(T item);

        void removeItem(ItemKey key);
    }

    Section findSection(SectionOwner user, boolean insert);

    List<Section> loadSections(SectionOwner user, boolean tail);

    List<Section> getAllSections();
}
