/*
 * Robolectric unit tests that each check one small piece of app behaviour: Koin wiring, provider
 * caching, one-time initialization, state dispatch, coroutine launches and binder Bundle delivery.
 * Global singletons (Koin's GlobalContext, the INSTANCE holders and FlagHolder) outlive a single
 * test, so a test that changes one puts it back. The coroutine tests run under runBlocking, whose
 * single thread runs launched work only when the test yields or suspends.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcel
import android.widget.FrameLayout
import bitpit.launcher.backend.model.common.CurrentWeatherDataPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmallJobsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun widgetDependenciesComeFromKoin() {
        // Needs Koin already started, since GlobalContext.get throws otherwise. Each assertSame
        // checks that the field holds Koin's own singleton, not an equal copy.
        val koin = GlobalContext.get()
        val deps = koin.get<WidgetDependencies>()
        assertSame(koin.get<AppStateStore>(), deps.appStateStore)
        assertSame(koin.get<WidgetRepository>(), deps.widgetRepository)
        assertSame(koin.get<TaskHost>(), deps.taskHost)
        assertSame(koin.get<SharedPreferences>(), deps.settings.preferences)
        assertSame(koin.get<bitpit.launcher.widget.WidgetManager>(), deps.widgetManager)
        assertSame(koin.get<HapticFeedbackManager>(), deps.hapticFeedbackManager)
    }

    @Test
    fun providers() {
        val asked = mutableListOf<ComponentCreator>()
        val holder = ComponentHolder { asked.add(it); Any() }
        val dependency = object : Dependency {}
        val provider = DependencyProvider(dependency, holder)
        // Two gets give two objects and two holder requests, so DependencyProvider never caches.
        assertNotSame(provider.get(), provider.get())
        assertEquals(2, asked.size)
        assertSame(dependency, asked[0].dependency)
        try {
            // A null dependency throws NullPointerException before the holder is asked, since the
            // count stays at 2.
            DependencyProvider(null, holder).get(); fail()
        } catch (e: NullPointerException) {
            assertEquals(2, asked.size)
        }

        // Unlike DependencyProvider, these holders return the same instance on every get.
        val task = LazyTaskHolder.INSTANCE.get()
        assertTrue(task is LazyTask)
        assertSame(task, LazyTaskHolder.INSTANCE.get())

        val snapshot = CachedValueProvider.INSTANCE.get() as Snapshot
        assertEquals(MuzeiArtwork.artworkUri, snapshot.uri)
        assertSame(snapshot, CachedValueProvider.INSTANCE.get())

        val flag = FlagHolder.supplier.get()
        // The supplier reads the flag live on each call: 0 in its starting state, then 7 and 9 as
        // they are set.
        assertEquals(0L, ValueSupplierHolder.instance.getValue())
        flag.value = 7L
        assertEquals(7L, ValueSupplierHolder.instance.getValue())
        flag.value = 9L
        assertEquals(9L, ValueSupplierHolder.instance.getValue())
        // Resets the shared flag for later tests in the same process.
        flag.value = null
    }

    private class TestComponent(host: ComponentHost, val skip: Boolean) : InitOnceComponent(host) {
        override fun shouldSkipInit() = skip
    }

    @Test
    fun initOnceComponent() {
        val host = ComponentHost()
        val skipped = TestComponent(host, true)
        val real = TestComponent(host, false)
        // Construction alone registers each component with the host without initializing it.
        assertEquals(2, host.initCount)
        skipped.initialize()
        assertFalse(skipped.initialized)
        assertEquals(0, host.initializedCount.get())
        try {
            real.checkInitialized(); fail()
        } catch (e: IllegalStateException) {
        }
        real.initialize()
        real.checkInitialized()
        assertEquals(1, host.initializedCount.get())
        // A second initialize throws and leaves the count at 1.
        try {
            real.initialize(); fail()
        } catch (e: IllegalStateException) {
            assertEquals(1, host.initializedCount.get())
        }
    }

    @Test
    fun scheduledRunnableAppliesThenDispatches() {
        val dispatcher = StateDispatcher()
        val state = TargetState()
        val sent = mutableListOf<String>()
        // Reading dispatcher.state inside the listener proves that the state is applied before
        // listeners are told.
        dispatcher.listeners.add(StateDispatcher.Listener { s, p, t, _ ->
            assertSame(state, dispatcher.state)
            sent.add("$p@$t:${s === state}")
        })
        ScheduledRunnable(dispatcher, state, 3, 100L, false).run()
        // A repeat with the same state, 3, 100L and false sends nothing, while true with new
        // values sends again.
        ScheduledRunnable(dispatcher, state, 3, 100L, false).run()
        assertEquals(listOf("3@100:true"), sent)
        ScheduledRunnable(dispatcher, state, 5, 200L, true).run()
        assertEquals(listOf("3@100:true", "5@200:true"), sent)
    }

    @Test
    fun deferredActionLaunchesEachTime() = runBlocking {
        var runs = 0
        val owner = object : ScopedComponent(this) {
            override suspend fun runDeferred() {
                runs++
            }
        }
        val action = DeferredAction(owner)
        assertSame(Unit.INSTANCE, action.invoke())
        action.invoke()
        // Still 0, because launched work waits for the thread that the test holds until yield;
        // then each invoke's launch runs once, giving 2.
        assertEquals(0, runs)
        yield()
        assertEquals(2, runs)
    }

    @Test
    fun launchSuspendLambdaEmitsToHost() = runBlocking {
        val host = Host()
        val action = object : LauncherAction {}
        // Unconfined starts the collector at once, so it is already waiting on actions before
        // emitAction runs and cannot miss it.
        val got = async(Dispatchers.Unconfined) { host.state.actions.first() }
        CoroutineScope(Dispatchers.Unconfined).emitAction(host, action)
        assertSame(action, got.await())
    }

    @Test
    fun hostLaunchableRunsTaskHost() = runBlocking {
        val taskHost = TaskHost()
        var ran = 0
        taskHost.host.post { ran++ }
        HostLaunchable(taskHost).invoke(null)
        assertEquals(1, ran)
    }

    @Test
    fun contextSuspendLambdaRunsOnActivity() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val job = ActivityScreenJob(Screen(null), kotlinx.coroutines.Job(), activity)
        var seen: Activity? = null
        // The action gets the job's activity, not the application context passed in.
        job.performOnActivity(ActivityAction { seen = it }, context)
        assertSame(activity, seen)
    }

    @Test
    fun pointLambdaConvertsRawValue() {
        // 293.15 must map to 20.0, that is 273.15 lower, within 1e-9.
        assertEquals(20.0, PointLambda(CurrentWeatherDataPoint(293.15)).invoke() as Double, 1e-9)
    }

    @Test
    fun bundleReceiverStub() {
        val received = mutableListOf<Bundle?>()
        val stub = object : BundleReceiverStub(), BundleResultReceiver {
            override fun onResult(p0: Bundle?) {
                received.add(p0)
            }
        }
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        // The leading 1 is the non-null marker read before the Bundle, and setDataPosition(0)
        // rewinds so the stub reads from the start.
        data.writeInt(1)
        Bundle().apply { putString("k", "v") }.writeToParcel(data, 0)
        data.setDataPosition(0)
        // Code 1 delivers the Bundle to onResult and returns true, while code 2 below returns
        // false with no callback.
        assertTrue(stub.dispatchTransaction(1, data, reply, 0))
        assertEquals("v", received.single()!!.getString("k"))
        assertFalse(stub.dispatchTransaction(2, data, reply, 0))
        assertEquals(1, received.size)
    }

    @Test
    fun bundleUtilsToBundles() {
        // null gives null, and each entry becomes one Bundle with name and value, in input order.
        assertNull(BundleUtils.toBundles(null))
        assertEquals(0, BundleUtils.toBundles(arrayOf()).size)
        val out = BundleUtils.toBundles(arrayOf(DimensionEntry("a", "1"), DimensionEntry("b", "2")))
        assertArrayEquals(arrayOf("a", "b"), out.map { it.getString("name") }.toTypedArray())
        assertArrayEquals(arrayOf("1", "2"), out.map { it.getString("value") }.toTypedArray())
    }

    @Test
    fun smallRules() {
        // Of modes 0 to 3, only 1 and 2 pass.
        assertEquals(listOf(false, true, true, false), (0..3).map { DefaultModeValidator.instance.isValidMode(it) })
        val state = EnabledState()
        assertTrue(state.isEnabled)
        assertSame(state, state.normalize())
        val group = FrameLayout(context)
        LayoutSuppressor.setSuppressLayout(group, true)
        assertTrue(group.isLayoutSuppressed)
        LayoutSuppressor.setSuppressLayout(group, false)
        assertFalse(group.isLayoutSuppressed)
    }
}
