/*
 * Plain BindableHolder subtype. ListItem.bind accepts only holders of this type.
 */
package app.billing;

import android.view.View;

/** Holder of a ListItem's row. */
public class ListHolder extends BindableHolder {
    public ListHolder(View itemView) {
        super(itemView);
    }
}
