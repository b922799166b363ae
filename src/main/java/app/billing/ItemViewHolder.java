/*
 * Holder that records its adapter, view type and live-preview flag, and caches the four text views
 * of a notification row.
 */
package app.billing;

import android.view.View;

/** Holder of a row that the adapter created for a view type. */
public class ItemViewHolder extends BindableHolder {
    public final HolderAdapter adapter;
    public final int viewType;
    public final boolean hasLivePreviewSupport;
    /** A notification row's text views; null in layouts without them. */
    public final android.widget.TextView titleView, subtextView, primaryView;
    /**
     * The declared type drives findViewById's cast. A body view of another class fails with
     * ClassCastException when the holder is constructed.
     */
    public final androidx.appcompat.widget.AppCompatTextView bodyView;

    public ItemViewHolder(HolderAdapter adapter, View view, int viewType, boolean hasLivePreviewSupport) {
        super(view);
        this.adapter = adapter;
        this.viewType = viewType;
        this.hasLivePreviewSupport = hasLivePreviewSupport;
        // findViewById gives null for any view absent from this layout. Each of the four fields
        // therefore has to be checked before use.
        this.titleView = view.findViewById(bitpit.launcher.R.id.title_text_view);
        this.subtextView = view.findViewById(bitpit.launcher.R.id.subtext_text_view);
        this.primaryView = view.findViewById(bitpit.launcher.R.id.primary_text_view);
        this.bodyView = view.findViewById(bitpit.launcher.R.id.body_text_view);
    }
}
