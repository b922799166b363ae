/*
 * Draws the home screen from three sources: the notifications that NotificationListener keeps (a
 * popup plus one row each), the launcher activities reported by the package manager, and an
 * integrations dialog opened from the options menu. onStart installs notificationsChanged as the
 * listener's static onChange callback and then draws both lists. onStop removes that callback only
 * if it is still this activity's own. Each drawing step first removes all child views, so it can
 * run any number of times without duplicating rows. Controller, HapticFeedbackManager and the
 * integrations dependency come from Koin through get().
 */
package bitpit.launcher.ui

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.isVisible
import app.billing.AppListItem
import app.billing.BaseLauncherActivity
import app.billing.ContentViewHolder
import app.billing.Controller
import app.billing.DialogHost
import app.billing.Entry
import app.billing.EntryHolder
import app.billing.HapticFeedbackManager
import app.billing.IconHolder
import app.billing.IntegrationsSettingsFunction
import app.billing.ItemViewHolder
import app.billing.PopupViewHolder
import app.billing.ViewHolder
import app.billing.inflate
import bitpit.launcher.R
import bitpit.launcher.notification.NotificationListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The home screen: the popup of a high-importance notification, a row per kept notification and a
 * row per launchable app; its options menu opens the app integrations settings.
 */
class HomeActivity : BaseLauncherActivity(), KoinComponent {
    /**
     * Created on first use and reused afterwards, so the popup, every notification row and each
     * dismiss share one adapter and one task host.
     */
    private val host by lazy { ViewHolder(this) }
    /**
     * Kept in a field so onStop can compare identity with ===. A fresh lambda on each call would
     * never match, and the callback would never be cleared.
     */
    private val notificationsChanged = Runnable { showNotifications() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onStart, because both drawing methods look up their containers with
        // requireViewById, which throws when the id is absent.
        setContentView(R.layout.activity_home)
    }

    override fun onStart() {
        super.onStart()
        // onChange is a single static slot, so the activity started most recently replaces any
        // earlier callback.
        NotificationListener.onChange = notificationsChanged
        showNotifications()
        showApps()
    }

    override fun onStop() {
        // The identity check leaves alone a callback that another activity installed after this
        // one started, so stopping the older activity does not silence the newer one.
        if (NotificationListener.onChange === notificationsChanged) {
            NotificationListener.onChange = null
        }
        super.onStop()
    }

    /** A row per launcher activity, sorted by label; a consumed long press gives haptic feedback. */
    private fun showApps() {
        val list = requireViewById<ViewGroup>(R.id.app_list)
        list.removeAllViews()
        val controller = get<Controller>()
        val haptics = get<HapticFeedbackManager>()
        // Each match becomes an Entry whose id is the flattened "package/class" name. Entries are
        // sorted by the label's string form with String ordering, so "Alpha" comes before
        // "Launcher" and uppercase sorts before lowercase.
        packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .map { Entry(ComponentName(it.activityInfo.packageName, it.activityInfo.name).flattenToString(), it.loadLabel(packageManager)) }
            .sortedBy { it.label.toString() }
            .forEach { entry ->
                val holder = IconHolder(list.inflate(R.layout.item_icon_row))
                // The !! throws if the base activity has not yet set appComponent when onStart
                // runs.
                val item = AppListItem(appComponent!!, controller, entry)
                item.bind(holder)
                // The item's answer is both the listener's return value and the gate for feedback:
                // vibration happens only when the item consumed the press.
                holder.itemView.setOnLongClickListener { view ->
                    item.onLongClick(holder, view).also { if (it) haptics.performViewFeedback(view) }
                }
                list.addView(holder.itemView)
            }
    }

    /** The listener's popup above a row per kept notification. */
    private fun showNotifications() {
        // The value is null when no listener is connected. The popup container and the list are
        // still cleared below, so the screen then shows neither.
        val listener = NotificationListener.instance
        val popupContainer = requireViewById<ViewGroup>(R.id.popup_container)
        popupContainer.removeAllViews()
        // The popup appears only when the listener holds a content holder with an entry. Otherwise
        // the container stays empty.
        listener?.contentHolderRef?.entry?.let { popup ->
            val holder = PopupViewHolder(host.adapter, popupContainer.inflate(R.layout.popup_tile_notification))
            popup.bindPopupView(host, popup.viewState, holder, false, true, true, true)
            popupContainer.addView(holder.itemView)
        }

        val list = requireViewById<ViewGroup>(R.id.notification_list)
        list.removeAllViews()
        // orEmpty turns a null listener or a null list into zero rows.
        listener?.notifications.orEmpty().forEach { entry ->
            val holder = ItemViewHolder(host.adapter, list.inflate(R.layout.item_notification), R.layout.item_notification, false)
            entry.bindContent(ContentViewHolder(entry.contentHolder.subtitle), holder, true)
            holder.itemView.setOnClickListener { entry.openContentIntent(host, it) }
            holder.itemView.setOnLongClickListener { view ->
                val choices = arrayOf(getText(R.string.button_dismiss), getText(R.string.notification_settings))
                AlertDialog.Builder(this).setItems(choices) { _, which ->
                    if (which == 0) entry.dismissIfClearable(host.taskHost) else entry.openNotificationSettings(EntryHolder(entry), view)
                }.show()
                // Returning true consumes the long press, so no click follows it.
                true
            }
            list.addView(holder.itemView)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Menu.FIRST serves as the item id, and onOptionsItemSelected matches on that same id.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.pref_app_integrations)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != Menu.FIRST) {
            return super.onOptionsItemSelected(item)
        }
        showIntegrations()
        return true
    }

    /** The integrations settings as a plain dialog: a row per entry; pressing one runs it. */
    private fun showIntegrations() {
        // IntegrationsSettingsFunction fills the builder's title and entries. The dialog below is
        // then built entirely from them.
        val builder = DialogHost.DialogBuilder(DialogHost(this))
        IntegrationsSettingsFunction(get()).invoke(builder)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (entry in builder.entries) {
            val row = list.inflate(R.layout.item_preference)
            row.requireViewById<ImageView>(R.id.preference_icon).setImageDrawable(entry.icon)
            row.requireViewById<TextView>(R.id.preference_title).text = entry.title
            row.requireViewById<TextView>(R.id.preference_summary).text = entry.summary
            val switch = row.requireViewById<Switch>(R.id.preference_switch)
            // The switch is hidden for entries that are not switches, but its checked state is set
            // either way.
            switch.isVisible = entry.isSwitch
            switch.isChecked = entry.checked
            row.setOnClickListener {
                entry.click(it)
                // The switch reads entry.checked again after the click, so it shows the state the
                // click produced instead of toggling on its own.
                switch.isChecked = entry.checked
            }
            list.addView(row)
        }
        AlertDialog.Builder(this).setTitle(builder.title).setView(list).show()
    }
}
