/*
 * Shows one Entry as a list row: binding fills the title and icon from the controller, a tap asks
 * the controller to open the entry, and a long press shows the title in a short toast.
 */
package app.billing

import android.view.View
import android.widget.Toast

class AppListItem(
    appComponent: AppComponent,
    @JvmField val controller: Controller,
    @JvmField val entry: Entry
) : ListItem(appComponent, 15) {
    @JvmField
    val title = entry.label

    override fun bindIcon(holder: ListHolder) {
        // Binding throws IllegalArgumentException unless the holder is an IconHolder.
        require(holder is IconHolder)

        val drawable = controller.loadIcon(entry.id)

        holder.titleView.text = title
        holder.setIcon(drawable) {
            controller.fetchIcon(entry.id)
        }
    }

    override fun onClick(holder: ListHolder, view: View) {
        controller.open(entry)
    }

    override fun onLongClick(holder: ListHolder, view: View): Boolean {
        Toast.makeText(context, title, Toast.LENGTH_SHORT).show()

        return true
    }
}
