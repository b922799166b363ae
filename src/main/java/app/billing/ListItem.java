/*
 * Base for plain list entries. Ids come from one process-wide atomic counter that starts at 1,
 * unless a caller supplies an id. bind checks the holder type, binds the icon, and attaches
 * listeners that route clicks and long clicks to overridable hooks. Subclasses customize only by
 * overriding bindIcon, onClick and onLongClick.
 */
package app.billing;

import android.content.Context;
import android.view.View;

import java.util.concurrent.atomic.AtomicLong;

/**
 * An item of a plain list. bind() wires the holder: it binds the icon and routes the row's clicks
 * and long clicks to onClick/onLongClick.
 */
public abstract class ListItem {
    /**
     * getAndIncrement hands out 1, 2, 3 and so on without duplicates, even across threads.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    public final Context context;
    public final long id;
    public int flags;

    public ListItem(AppComponent component, int flags) {
        this(component.getContext(), flags, NEXT_ID.getAndIncrement());
    }

    // Bit 4 of defaults gives the item a fresh id instead of the one passed.
    public ListItem(ViewHolder holder, int flags, long id, int defaults) {
        // Example: defaults 4 ignores id and takes the next counter value, while defaults 0 keeps
        // the id passed in.
        this(holder.context, flags, (defaults & 4) != 0 ? NEXT_ID.getAndIncrement() : id);
    }

    private ListItem(Context context, int flags, long id) {
        this.context = context;
        this.flags = flags;
        this.id = id;
    }

    public void bind(BindableHolder holder) {
        // Rejects any other holder type before touching views.
        if (!(holder instanceof ListHolder)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        final ListHolder listHolder = (ListHolder) holder;
        bindIcon(listHolder);
        // Each bind replaces the previous listeners, so a recycled view calls the item that was
        // bound to it most recently.
        listHolder.itemView.setOnClickListener(v -> onClick(listHolder, v));
        listHolder.itemView.setOnLongClickListener(v -> onLongClick(listHolder, v));
    }

    // An item without an icon has nothing to bind.
    public void bindIcon(ListHolder holder) {
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onClick(ListHolder holder, View view) {
    }

    // Not consumed by default, so the click follows.
    public boolean onLongClick(ListHolder holder, View view) {
        return false;
    }
}
