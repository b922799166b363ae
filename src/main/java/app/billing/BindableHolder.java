/*
 * Keeps the row view that an item's binding writes into.
 */
package app.billing;

import android.view.View;

/** Holds one inflated row view that an item binds into. */
public class BindableHolder {
    public final View itemView;

    public BindableHolder(View itemView) {
        this.itemView = itemView;
    }
}
