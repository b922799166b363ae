/*
 * Keeps listeners in a copy-on-write list. Iterating while a listener adds or removes itself does
 * not throw, and each iteration sees a snapshot.
 */
package app.billing;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the items that observe the expandable data; registered items add themselves. */
public class ExpandableManager {
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onItemAttached(ExpandableManager manager);

        void onItemDetached(ExpandableManager manager);

        /**
         * Receives one change as a ChangeSet together with the additions, the kept items, and the
         * item collections from before and after the change.
         */
        void onItemsChanged(ChangeSet diff, List<? extends ExpandableData> toAdd,
                            List<? extends ExpandableData> keptItems,
                            Collection<? extends ExpandableData> originItems,
                            Collection<? extends ExpandableData> finalItems, boolean batch);
    }
}
