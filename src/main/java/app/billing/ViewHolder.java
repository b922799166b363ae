/*
 * Gathers one Context with the helpers built for it; the adapter receives this holder at
 * construction.
 */
package app.billing;

import android.content.Context;

/** The host of the item lists: their context and adapter. */
public class ViewHolder {
    public final Context context;
    public final HolderAdapter adapter;
    /** Sizes of the image views the rows show. */
    public final ViewStateHolder viewStateHolder = new ViewStateHolder();
    /** The fonts the rows use. */
    public final FontManager fontManager = new FontManager();

    public ViewHolder(Context context) {
        this.context = context;
        // Field initializers run before the constructor body, so viewStateHolder and fontManager
        // already exist when the adapter receives this.
        this.adapter = new HolderAdapter(this);
    }

    /** The lists' task host, served by the Koin container. */
    public TaskHost getTaskHost() {
        // itemModule registers TaskHost as a single, so each call returns the same instance; Koin
        // must be started first.
        return org.koin.java.KoinJavaComponent.get(TaskHost.class);
    }
}
