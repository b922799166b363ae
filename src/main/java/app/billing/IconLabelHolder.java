/*
 * Cell holder that looks up its label and icon views once, in the constructor.
 */
package app.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bitpit.launcher.R;

/** A cell with an icon over a label (layout item_icon_label). */
public class IconLabelHolder extends BindableHolder {
    public final TextView label;
    public final ImageView icon;

    public IconLabelHolder(View itemView) {
        super(itemView);
        // findViewById returns null for a missing id, so each field is null in layouts that lack
        // that view.
        label = itemView.findViewById(R.id.icon_label_text);
        icon = itemView.findViewById(R.id.icon_label_icon);
    }
}
