/*
 * Robolectric tests of the expandable item tree and its list items. They cover the root's attach
 * and remove lifecycle against the Koin-held ExpandableState, Session, Cache and
 * ExpandableManager, publishing indicator listeners per selection, replacing matching nodes,
 * parent attachment and key equality, and binding of app, drawable and preview holders. host is
 * one lazy ViewHolder over the application, and its adapter supplies the root item. Tests read
 * shared state through koin(), so each test sets the fields it checks before acting. Child is the
 * minimal ExpandableItem; only its key and parent vary.
 */
package app.billing

import android.content.ComponentName
import android.graphics.drawable.ColorDrawable
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import bitpit.launcher.R
import bitpit.launcher.core.LauncherApplication
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ItemsTest {
    private val app get() = RuntimeEnvironment.getApplication() as LauncherApplication
    /**
     * The reified type picks the definition to fetch from the global Koin container.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()
    private val host by lazy { ViewHolder(app) }
    /**
     * With a null parent the layout is inflated standalone, with no parent layout parameters
     * applied.
     */
    private fun inflate(layout: Int): View = LayoutInflater.from(app).inflate(layout, null)

    private class Child(host: ViewHolder, key: ItemKey, parent: ExpandableItem?) :
        ExpandableItem(host, key, intArrayOf(), false, parent)

    /**
     * In replaceMatchingItems this matches node("a.b") but not node("x.y").
     */
    private val user = PackageUser("a.b", Process.myUserHandle())
    private fun node(pkg: String) =
        ExpandableNodeImpl(host, ExpandableData(PackageUser(pkg, Process.myUserHandle()), null))

    @Test
    fun attachSyncsRegistersAndHandsRowsOver() {
        val root = host.adapter.rootItem
        val listeners = listOf(object : Indicator.Listener {})
        koin<ExpandableState>().rootIndicators = listeners
        // Set before attach, so attach has indicators and a selection to publish.
        koin<Session>().selected = root
        root.attach()
        assertSame(listeners, koin<ExpandableState>().indicators.value)
        assertSame(root, koin<Cache>().getItem(RootItem.KEY))
        assertTrue(root in koin<ExpandableManager>().listeners)
        assertSame(root.items, koin<Session>().items)
        assertTrue(koin<Session>().isAttached())
        // The scope is captured before remove, so the test can check afterwards that remove
        // cancelled it.
        val scope = root.container
        // Remove undoes attach: it cancels the scope, removes the cache entry and unregisters from
        // the manager.
        root.remove()
        assertFalse(scope.isActive)
        assertNull(koin<Cache>().getItem(RootItem.KEY))
        assertFalse(root in koin<ExpandableManager>().listeners)
    }

    @Test
    fun collapsedItemWithNoFlagsIsNotCached() {
        val child = Child(host, ItemKey("c"), null)
        // Registering a collapsed item adds it as a manager listener but does not cache it.
        child.register()
        assertNull(koin<Cache>().getItem(child.key))
        assertTrue(child in koin<ExpandableManager>().listeners)
    }

    @Test
    fun rootPublishesOncePerSelection() {
        val state = koin<ExpandableState>()
        val session = koin<Session>()
        val root = host.adapter.rootItem
        state.rootIndicators = listOf(object : Indicator.Listener {})
        session.selected = root
        root.syncSelection()
        state.indicators.value = emptyList()
        // The selection is unchanged, so nothing is published again, and the value reset to empty
        // stays empty.
        root.syncSelection()
        assertEquals(emptyList<Any>(), state.indicators.value)
        val child = Child(host, ItemKey("c"), root)
        child.listeners = listOf(object : Indicator.Listener {})
        session.selected = child
        // Selecting the child publishes its own listeners and records it as selectedItem.
        child.syncSelection()
        assertSame(child.listeners, state.indicators.value)
        assertSame(child, state.selectedItem)
        session.selected = root
        // Selecting the root again restores rootIndicators and clears selectedItem.
        root.syncSelection()
        assertSame(state.rootIndicators, state.indicators.value)
        assertNull(state.selectedItem)
    }

    @Test
    fun replaceMatchingItemsRebuildsMatchesAndNotifiesOnlyWhenSelected() {
        val session = koin<Session>()
        val changed = mutableListOf<Int>()
        session.listeners.add(object : Session.Listener {
            override fun onItemsChanged(items: List<ExpandableRow>) {}
            override fun onItemChanged(position: Int) { changed += position }
        })
        val item = Child(host, ItemKey("c"), null)
        val plain = object : ExpandableRow {}
        val a = node("a.b")
        val b = node("x.y")
        item.items = mutableListOf(plain, a, b)
        // Only the node for package a.b is replaced, by a new node sharing the same data. The
        // plain row and the x.y node keep their identity.
        item.replaceMatchingItems(listOf(user), emptyList())
        assertNotSame(a, item.items[1])
        assertSame(a.data, (item.items[1] as ExpandableNode).data)
        assertSame(plain, item.items[0])
        assertSame(b, item.items[2])
        // No onItemChanged fires while the item is not selected.
        assertTrue(changed.isEmpty())
        session.selected = item
        item.replaceMatchingItems(listOf(user), emptyList())
        // Once the item is selected, exactly position 1, the replaced node, is reported.
        assertEquals(listOf(1), changed)
    }

    @Test
    fun attachedToParentAndKeyIdentity() {
        val session = koin<Session>()
        val root = host.adapter.rootItem
        val child = Child(host, ItemKey("c"), root)
        val orphan = Child(host, ItemKey("o"), null)
        assertFalse(orphan.isAttachedToParent)
        // After setItems, an item without a parent counts as attached. An item under root counts
        // as attached only while root is selected.
        session.setItems(emptyList(), true)
        assertTrue(orphan.isAttachedToParent)
        assertFalse(child.isAttachedToParent)
        session.selected = root
        assertTrue(child.isAttachedToParent)
        // Equality follows the key object and ignores the parent: the same key with a null parent
        // is equal, while a fresh ItemKey("c") under root is not.
        assertEquals(child, Child(host, child.key, null))
        assertNotEquals(child, Child(host, ItemKey("c"), root))
    }

    @Test
    fun appListItemBindsOpensAndToasts() {
        val component = ComponentName(app, "bitpit.launcher.ui.HomeActivity")
        val entry = Entry(component.flattenToString(), "Home")
        val controller = koin<Controller>()
        val item = AppListItem(app.component, controller, entry)
        val holder = IconHolder(inflate(R.layout.item_icon_row))
        // No icon is cached before bind. Binding loads it, shows it and caches it under entry.id.
        assertNull(controller.loadIcon(entry.id))
        item.bind(holder)
        assertEquals("Home", holder.titleView.text.toString())
        assertNotNull(holder.iconView.drawable)
        assertNotNull(controller.loadIcon(entry.id))
        holder.itemView.performClick()
        assertEquals(component, shadowOf(app).nextStartedActivity.component)
        assertTrue(holder.itemView.performLongClick())
        assertEquals("Home", ShadowToast.getTextOfLatestToast())
        // A long press only shows the label as a toast and starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test(expected = IllegalArgumentException::class)
    fun appListItemRefusesOtherHolders() {
        // bindIcon rejects a ListHolder with IllegalArgumentException.
        AppListItem(app.component, koin(), Entry("a/b", "x")).bindIcon(ListHolder(View(app)))
    }

    @Test
    fun drawableItemBindsTitleUnlessFlagTwo() {
        val drawable = ColorDrawable(0)
        val item = DrawableItem(host, Item(ItemKey("k"), "Title"), drawable)
        val holder = IconLabelHolder(inflate(R.layout.item_icon_label))
        item.bind(holder)
        assertEquals("Title", holder.label.text.toString())
        assertSame(drawable, holder.icon.drawable)
        item.flags = 2
        // The icon is reset first, so the assertion below proves bind set it again even with flags
        // 2, which leaves the label empty.
        holder.icon.setImageDrawable(null)
        item.bind(holder)
        assertEquals("", holder.label.text.toString())
        assertSame(drawable, holder.icon.drawable)
    }

    @Test
    fun previewHolderFindsContainersAndMaskForcesLivePreview() {
        val view = inflate(R.layout.item_preview)
        val forced = PreviewViewHolder(host.adapter, view, 1, false, 8)
        assertSame(view.findViewById<View>(R.id.preview_container), forced.previewContainer)
        assertSame(view.findViewById<View>(R.id.live_preview_container), forced.livePreviewContainer)
        assertTrue(forced.hasLivePreviewSupport)
        // Mask 8 makes hasLivePreviewSupport true even though the fourth argument is false, and
        // mask 0 leaves it false.
        assertFalse(PreviewViewHolder(host.adapter, view, 1, false, 0).hasLivePreviewSupport)
    }
}
