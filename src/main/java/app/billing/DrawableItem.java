/*
 * List entry that shows an item's title beside a drawable, and it binds only into icon-label
 * holders.
 */
package app.billing;

import android.graphics.drawable.Drawable;

public final class DrawableItem extends ListItem {
    public final Item item;
    public final Drawable drawable;
    public DrawableItem(final ViewHolder host, final Item item, final Drawable drawable) {
        // The item and drawable are stored after the superclass is set up, and bind reads both of
        // them.
        super(host, 0, 0L, 4);
        this.item = item;
        this.drawable = drawable;
    }

    @Override
    public void bind(final BindableHolder holder) {
        if(!(holder instanceof IconLabelHolder)) {
            // Any other holder type is rejected, so an adapter must give this entry an
            // IconLabelHolder.
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            final IconLabelHolder iconHolder = (IconLabelHolder)holder;
            // Flag 2 hides the label text.
            iconHolder.label.setText(((flags & 2) == 2) ? "" : this.item.title);
            iconHolder.icon.setImageDrawable(this.drawable);
        }
    }
}
