/*
 * Row holder that finds its title and icon views once, at construction, and loads an icon only
 * when none is given.
 */
package app.billing

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import bitpit.launcher.R

/** A row with a title and an icon (layout item_icon_row). */
class IconHolder(itemView: View) : ListHolder(itemView) {
    @JvmField
    val titleView: TextView = itemView.requireViewById(R.id.icon_row_title)

    @JvmField
    val iconView: ImageView = itemView.requireViewById(R.id.icon_row_icon)

    /** Shows the icon; when it is missing, [fetch] loads it. */
    fun setIcon(drawable: Drawable?, fetch: () -> Drawable?) {
        // fetch runs only when drawable is null. A null result from fetch clears the image.
        iconView.setImageDrawable(drawable ?: fetch())
    }
}
