/*
 * Base for expandable list items that take their context, preferences, session, repository, shared
 * state, cache, manager and item factory lazily from Koin through the Lazy provider classes. An
 * item's lifecycle runs register, which adds it to the cache when needed, opens its coroutine
 * scope and subscribes it to the manager, then attach, which publishes selection state and hands
 * its rows to the session; remove undoes what register did. The session decides which item is
 * selected, and only the selected item writes its indicator listeners into the shared
 * ExpandableState.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public abstract class ExpandableItem extends ExpandableBase
        implements KoinComponent, ExpandableManager.Listener {

    public final ViewHolder host;
    public final ItemKey key;
    public final boolean enabled, draggable;
    public final ExpandableItem parent;
    /**
     * Each lazy value resolves its dependency on the first getter call and reuses it afterwards,
     * so no Koin lookup happens while the object is being constructed.
     */
    public final LazyValue contextLazy = LazyFactory.lazy(1,
            new ContextLazy(this, null, null));
    public final LazyValue preferencesLazy = LazyFactory.lazy(1,
            new PreferencesLazy(this, null, null));
    public final LazyValue sessionLazy = LazyFactory.lazy(1, new SessionLazy(this, null, null));
    public final LazyValue repositoryLazy = LazyFactory.lazy(1,
            new RepositoryLazy(this, null, null));
    public final LazyValue stateLazy = LazyFactory.lazy(1, new StateLazy(this, null, null));
    public final LazyValue cacheLazy = LazyFactory.lazy(1, new CacheLazy(this, null, null));
    public final LazyValue observerLazy = LazyFactory.lazy(1,
            new ObserverLazy(this, null, null));
    public final LazyValue itemFactoryLazy = LazyFactory.lazy(1,
            new SettingsLazy(this, null, null));
    /**
     * Rows shown under this item; attach passes this same list to the session, and
     * replaceMatchingItems overwrites entries in place.
     */
    public List<ExpandableRow> items;
    /**
     * Set by register and cancelled by remove; null until register runs.
     */
    public CoroutineScope container;
    /**
     * Starts as the shared empty list; syncSelection publishes it when a non-root item is
     * selected.
     */
    public List<Indicator.Listener> listeners;
    public boolean pending;

    public ExpandableItem(ViewHolder holder, ItemKey key, int[] flags, boolean defaultExpanded,
                   ExpandableItem parent) {
        super(flags, defaultExpanded);
        items = new ArrayList<>(0);
        enabled = true;
        listeners = EmptyCollections.LIST;
        draggable = true;
        this.host = holder;
        this.key = key;
        this.parent = parent;
    }

    // Bits 4, 8 and 0x10 of defaults replace flags, defaultExpanded and parent with their default values.
    public ExpandableItem(ViewHolder holder, ItemKey key, int[] flags, boolean defaultExpanded,
                   ExpandableItem parent, int defaults) {
        // Example: defaults 0x14 gives an empty flags array and the adapter's root item as parent,
        // while defaultExpanded stays as passed; bit 8 alone only forces defaultExpanded to false.
        this(holder, key, (defaults & 4) != 0 ? new int[0] : flags,
                (defaults & 8) != 0 ? false : defaultExpanded,
                (defaults & 0x10) != 0 ? holder.adapter.getRootItem() : parent);
    }

    @Override
    public void onDataChanged() {
    }

    public void onFabHidden(FloatingActionButton fab) {
    }

    public void attach() {
        // Selection state is published before the repository and the session see the item.
        syncSelection();
        getRepository().registerItem(this);
        getSession().setItems(items, true);
    }

    // Publishes the root's indicator listeners or this item's own ones as the current ones.
    public final void syncSelection() {
        // The shared state is reset on every call, even when this item is not selected and nothing
        // else is written.
        getState().reset();
        if (!isSelected()) return;
        ExpandableState state = getState();
        if (this instanceof RootItem) {
            // The root publishes its indicators only on the first sync after it becomes selected;
            // rootSelected then blocks repeat writes until a selected non-root item clears it.
            if (!state.rootSelected) {
                // Compares first, so an equal value is not written again to the observable
                // indicators.
                if (!PrefKeyUtil.areEqual(state.indicators.getValue(), state.rootIndicators)) {
                    state.indicators.setValue(state.rootIndicators);
                }
                state.rootSelected = true;
            }
        } else {
            // A selected non-root item records itself and clears rootSelected, so the root
            // republishes on its next sync.
            state.selectedItem = this;
            state.rootSelected = false;
            if (!PrefKeyUtil.areEqual(state.indicators.getValue(), listeners)) {
                state.indicators.setValue(listeners);
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onFabShown(FloatingActionButton fab) {
    }

    public boolean shouldHideFab(FloatingActionButton fab, float dy) {
        return false;
    }

    public boolean isExpandable() {
        return false;
    }

    public SwipeCallback getSwipeCallback() {
        return null;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean canMove(int from, int to) {
        return false;
    }

    public boolean isAttachedToParent() {
        // With a parent, attachment is checked against that parent; a top-level item only asks
        // whether the session is attached at all.
        if (parent != null) {
            return getSession().isAttachedTo(parent);
        } else {
            return getSession().isAttached();
        }
    }

    public void register() {
        // Only an item whose flags array is empty and that is not expanded skips the cache; a null
        // array counts as needing it.
        if (flags == null || flags.length != 0 || expanded) {
            getCache().addItem(this);
        }
        // A fresh scope for each registration; remove cancels it, so remove must follow register.
        container = ScopeUtil.createScope();
        getObserver().listeners.add(this);
    }

    public void remove() {
        // Cancels the item's scope with an exception whose message embeds the key, then drops the
        // manager and cache entries register made.
        ScopeUtil.ensureScopeIsCancelled(getContainer(),
                ExceptionUtil.create(
                        StringUtil.builder("AQb/wh61duYceEYBbp8[").append(key).append("] KQL52A+yavEr")
                                .toString(), null
                ));
        getObserver().listeners.remove(this);
        getCache().removeItem(this);
    }

    public Drawable getIndicator() {
        return null;
    }

    public final void replaceMatchingItems(List<PackageUser> users, List<Target> targets) {
        // position advances on every pass, skipped rows included, so j always equals i and names
        // the row being visited.
        int position = 0;
        int i = 0;
        boolean selected = isSelected();
        int n = items.size();
        while (i < n) {
            int j = position++;
            ExpandableRow row = items.get(i);
            // Rows that are not nodes are left untouched.
            if (!(row instanceof ExpandableNode)) {
                i++;
                continue;
            }
            ExpandableData data = ((ExpandableNodeImpl) row).getData();
            // A node is rebuilt by the item factory when either its user or its target appears in
            // the given lists; with users [u], a node whose data.user is u is replaced at index j.
            if (users.contains(data.user) || targets.contains(data.target)) {
                ExpandableNode newItem = getItemFactory().createItem(
                        host, (ExpandableNode) row);
                items.set(j, newItem);
                // The session is told of the change only while this item is selected.
                if (selected) {
                    getSession().notifyItemChanged(j);
                }
            }
            i++;
        }
    }

    @Override
    public void onItemAttached(ExpandableManager manager) {
    }

    @Override
    public void onItemDetached(ExpandableManager manager) {
    }

    @Override
    public void onItemsChanged(ChangeSet diff, List<? extends ExpandableData> toAdd,
                               List<? extends ExpandableData> keptItems,
                               Collection<? extends ExpandableData> originItems,
                               Collection<? extends ExpandableData> finalItems, boolean batch) {
    }

    public void clearPending() {
        pending = false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ExpandableItem)) {
            return false;
        }
        ExpandableItem item = (ExpandableItem) other;
        // Keys are compared by reference, so two items are equal only when they share the same
        // ItemKey instance; hashCode hashes that key, keeping equal items in the same bucket.
        return key == item.key;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public String toString() {
        return StringUtil.builder("Ls(").append(key).append(')').toString();
    }

    public final CoroutineScope getContainer() {
        return container;
    }

    public final ExpandableState getState() {
        return (ExpandableState) stateLazy.getValue();
    }

    public final boolean isSelected() {
        // True when the session's selected item equals this one, which by equals means it holds
        // the same key.
        return PrefKeyUtil.areEqual(getSession().getSelected(), this);
    }

    public final ExpandableManager getObserver() {
        return (ExpandableManager) observerLazy.getValue();
    }

    public final Cache getCache() {
        return (Cache) cacheLazy.getValue();
    }

    public final TaskHost getItemFactory() {
        return (TaskHost) itemFactoryLazy.getValue();
    }

    public final Repository getRepository() {
        return (Repository) repositoryLazy.getValue();
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) preferencesLazy.getValue();
    }

    public final Session getSession() {
        return (Session) sessionLazy.getValue();
    }

    public final Context getContext() {
        return (Context) contextLazy.getValue();
    }

}
