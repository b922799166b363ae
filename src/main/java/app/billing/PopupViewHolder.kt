/*
 * Finds the popup's notification views once, when the holder is made, on top of the texts that
 * ItemViewHolder finds.
 */
package app.billing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import bitpit.launcher.R

/**
 * The views of a notification popup (layout popup_tile_notification): the row texts of
 * [ItemViewHolder], the icons, the conversation rows and the chips. [holderState] is the looper of
 * the thread that made it, the only one that may bind it.
 */
class PopupViewHolder(adapter: HolderAdapter, view: View) : ItemViewHolder(adapter, view, VIEW_TYPE, false) {
    /**
     * The !! fails at construction if the inflated layout lacks this id.
     */
    val iconView: ImageView = view.findViewById(R.id.notification_icon_view)!!

    val largeIconView: ImageView = view.findViewById(R.id.notification_large_icon_view)!!

    val conversationContainer: ViewGroup = view.findViewById(R.id.conversation_container)!!

    val chipContainer: ViewGroup = view.findViewById(R.id.chip_container)!!

    /**
     * Taken on the constructing thread. A thread without a looper gets the main looper.
     */
    val holderState: Looper = Looper.myLooper() ?: Looper.getMainLooper()

    companion object {
        // The layout resource id doubles as the view type, so it cannot clash with other layouts
        // used as view types.
        const val VIEW_TYPE = R.layout.popup_tile_notification
    }
}

/** The header of an app's notifications in a list: the app's label. */
class ContentViewHolder(val subtitle: CharSequence?)
