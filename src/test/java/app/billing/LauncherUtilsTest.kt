/*
 * Unit-tests the LauncherUtils helpers and the small types around them under Robolectric: time and
 * bit arithmetic, list search, text formatting, Context and Bundle helpers, theme attribute
 * lookups, JSON colour and point readers, binder glue, coroutine-style resumption, licence token
 * checks, and database and billing records. H5Provider is registered by one test and serves a
 * one-row cursor, or throws SecurityException for the /deny path, so both of queryAndUse's
 * outcomes can be driven. The tests are independent, except that applyLocale changes the process
 * default locale, which is restored in a finally block.
 */
package app.billing

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Color
import android.graphics.PointF
import android.location.Address
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import bitpit.launcher.R
import bitpit.launcher.util.DIDException
import bitpit.launcher.util.SIException
import com.android.billingclient.api.SkuDetails
import kotlinx.serialization.encoding.Encoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.security.KeyPairGenerator
import java.util.Calendar
import java.util.Locale

class H5Provider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
        if (uri.path == "/deny") throw SecurityException("no")
        return MatrixCursor(arrayOf("a")).apply { addRow(arrayOf<Any>(1)) }
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class LauncherUtilsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val themed get() = ContextThemeWrapper(context, android.R.style.Theme_Material_Light)

    /**
     * Runs block and returns its throwable when it is a T; any other throwable propagates, and a
     * normal return fails the test. The trailing throw never runs because fail throws, but it
     * gives the function its T type.
     */
    private inline fun <reified T : Throwable> thrown(block: () -> Any?): T {
        try { block() } catch (t: Throwable) { if (t is T) return t; throw t }
        fail("expected " + T::class.java.simpleName); throw AssertionError()
    }

    @Test
    fun timeAndNumbers() {
        // Within range, 5 seconds is 5,000,000,000 nanoseconds shifted left once, an even
        // 10,000,000,000.
        assertEquals(10_000_000_000L, LauncherUtils.toDuration(5, TimeUnitKind.SECONDS))
        // Past the nanosecond range: milliseconds with the low bit set
        assertEquals(10_000_000_000_001L, LauncherUtils.toDuration(5_000_000_000L, TimeUnitKind.SECONDS))
        val day = Calendar.getInstance().apply { set(2000, Calendar.JANUARY, 1, 13, 45, 10) }
        assertEquals(2451545, LauncherUtils.toJulianDay(day))
        // clearTimeOfDay zeroes the clock fields in place on the same Calendar.
        LauncherUtils.clearTimeOfDay(day)
        assertEquals(0, day.get(Calendar.HOUR_OF_DAY) + day.get(Calendar.SECOND))
        val bits = ArrayList<Long>()
        // 10 is binary 1010, so the callback receives the values of the set bits, 2 and 8, lowest
        // first, rather than their positions 1 and 3.
        LauncherUtils.forEachSetBit(10) { bits.add(it as Long) }
        assertEquals(listOf(2L, 8L), bits)
        assertEquals(16, LauncherUtils.checkRadix(16))
        // Valid radixes run from 2 to 36; 37 is rejected with this exact message.
        assertEquals("radix 37 was not in valid range 2..36",
            thrown<IllegalArgumentException> { LauncherUtils.checkRadix(37) }.message)
        // 5,400,000 ms is 90 minutes, shown as whole hours followed by the leftover minutes.
        assertEquals("1h 30m", LauncherUtils.durationFormatter.formatDuration(context, 5_400_000))
    }

    @Test
    fun listsAndSearch() {
        val list = listOf(1, 3, 5, 7)
        val byValue = KeyComparator { it }
        // Finds 5 at index 2 of the sorted list.
        assertEquals(2, LauncherUtils.binarySearch(list, 5, byValue, 0, 0, 12))
        // A miss returns minus the insertion point minus one: 4 belongs at index 2, giving -3.
        assertEquals(-3, LauncherUtils.binarySearch(list, 4, byValue, 0, 4, 0))
        // The inverted range 3..2 is an IllegalArgumentException, and a negative bound an
        // IndexOutOfBoundsException.
        thrown<IllegalArgumentException> { LauncherUtils.checkRangeBounds(5, 3, 2) }
        thrown<IndexOutOfBoundsException> { LauncherUtils.checkRangeBounds(5, -1, 2) }
        val array = arrayOf<Any>("a", "b")
        // The varargs are copied into a growable list, so adding c works.
        val copy = LauncherUtils.mutableListOf(*array).apply { add("c") }
        assertEquals(listOf("a", "b", "c"), copy)
        // A null argument yields an empty list, not a list holding null.
        assertEquals(listOf<Any>(), LauncherUtils.listOf(null))
        // Items that are not ComponentItem are skipped; names are flattened in short form, with
        // the class relative to the package.
        val names = LauncherUtils.collectComponentNames(listOf(ComponentItem(ComponentName("a.b", "a.b.Main")), "other"))
        assertEquals(listOf("a.b/.Main"), names)
        val shorts = ShortArrayList(shortArrayOf(1, 2))
        assertEquals(2, shorts.size())
        // Even with two elements the backing array holds 10 slots, while size() counts only the
        // two.
        assertEquals(10, shorts.data.size)
        assertTrue((shorts.toArray() as ShortArray).contentEquals(shortArrayOf(1, 2)))
        // Starting at index 1, next and then previous both return q, as in any ListIterator; the
        // iterator is read-only.
        val it = StringListIterator(StringListSource(listOf("p", "q")), 1)
        assertEquals("q", it.next())
        assertEquals("q", it.previous())
        thrown<UnsupportedOperationException> { it.remove() }
    }

    @Test
    fun text() {
        val helper = LauncherUtils.stringHelper
        // Title-casing splits at camel-case humps and underscores and lowercases the rest of each
        // word.
        assertEquals("Foo Bar Baz", helper.toTitleCase("fooBar_baz", true).toString())
        assertEquals("Hello", helper.toTitleCase("HELLO", true).toString())
        // Characters alternate, starting with the first string; a second string longer than the
        // first, as with a and xyz, is rejected.
        assertEquals("axbyc", LauncherUtils.interleave("abc", "xy"))
        thrown<IllegalArgumentException> { LauncherUtils.interleave("a", "xyz") }
        assertTrue(LauncherUtils.equalsChar('a', 'A', true))
        assertFalse(LauncherUtils.equalsChar('a', 'A', false))
        // The alpha byte is dropped and the RGB part is printed as six hex digits.
        assertEquals("#336699", LauncherUtils.formatHexColor(0xFF336699.toInt()))
        val address = Address(Locale.US).apply { setAddressLine(0, "1 Main St"); subLocality = "Soho" }
        // The sub-locality wins when set; otherwise the first address line is used.
        assertEquals("Soho", LauncherUtils.getDisplayLocality(address))
        address.subLocality = null
        assertEquals("1 Main St", LauncherUtils.getDisplayLocality(address))
        // null sorts before any value.
        assertEquals(-1, LauncherUtils.compareNullable(null, "a"))
    }

    @Test
    fun androidHelpers() {
        // The plain application context is refused with IllegalArgumentException, while a themed
        // context answers, here false for a light theme.
        thrown<IllegalArgumentException> { LauncherUtils.isNightMode(context) }
        assertFalse(LauncherUtils.isNightMode(themed))
        val before = Locale.getDefault()
        try {
            // applyLocale changes both the JVM default locale and the resources' configuration, so
            // the default has to be restored for later tests.
            LauncherUtils.applyLocale(context.resources, Locale.FRANCE)
            assertEquals(Locale.FRANCE, Locale.getDefault())
            assertEquals(Locale.FRANCE, context.resources.configuration.locales[0])
        } finally {
            Locale.setDefault(before)
        }
        assertEquals(7L, LauncherUtils.getVersionCode(PackageInfo().apply { longVersionCode = 7L }))
        val bundle = Bundle().apply { putString("k", "v") }
        // A missing key gives the default, a present one its value, and a value of the wrong class
        // an IllegalStateException.
        assertEquals("d", LauncherUtils.getBundleValue(bundle, "missing", String::class.java, "d"))
        assertEquals("v", LauncherUtils.getBundleValue(bundle, "k", String::class.java, "d"))
        thrown<IllegalStateException> { LauncherUtils.getBundleValue(bundle, "k", java.lang.Long::class.java, null) }
        // putBundleValue stores under the fixed key value.
        LauncherUtils.putBundleValue(bundle, 1.5)
        assertEquals(1.5, bundle.getDouble("value"), 0.0)
        // A provider's rows reach the callback and the cursor is closed; a refusal is swallowed
        Robolectric.setupContentProvider(H5Provider::class.java, "h5.test")
        var seen: Cursor? = null
        LauncherUtils.queryAndUse(context.contentResolver, Uri.parse("content://h5.test/rows"), null, null, null) { c ->
            seen = c as Cursor; assertEquals(1, c.count)
        }
        // The cursor is closed once the callback returns.
        assertTrue(seen!!.isClosed)
        var called = false
        LauncherUtils.queryAndUse(context.contentResolver, Uri.parse("content://h5.test/deny"), null, null, null) { called = true }
        assertFalse(called)
    }

    @Test
    fun themeAttributesAndDrawables() {
        val given = TypedValue()
        // Passing a TypedValue lets the caller read the resolved value back from it; the returned
        // data matches it.
        val data = LauncherUtils.resolveAttrData(themed, android.R.attr.colorAccent, given, true, 0)
        assertEquals(given.data, data)
        // With no TypedValue supplied, the lookup still resolves the same colour.
        assertEquals(data, LauncherUtils.resolveAttrData(themed, android.R.attr.colorAccent, null, false, 6))
        assertTrue(LauncherUtils.resolveAttrDimension(themed, android.R.attr.actionBarSize, TypedValue(), true, 0) > 0f)
        assertTrue(LauncherUtils.resolveAttrBoolean(themed, android.R.attr.isLightTheme, TypedValue(), true, 0))
        // Under this framework Material theme the lookup returns the given fallback 7.
        assertEquals(7, LauncherUtils.getThemeDataOr(themed, R.attr.cornerRadius, 7))
        // White at alpha 0xC8 (200), scaled by 0.5, has alpha 100; over black each channel becomes
        // 255 × 100 / 255 = 100, or 0x64, and the result is opaque.
        assertEquals(0xFF646464.toInt(), LauncherUtils.layerColor(Color.BLACK, 0xC8FFFFFF.toInt(), 0.5f))
        val view = FrameLayout(context)
        val drawable = CornerDrawable(Color.RED, 2f, ShadowSpec(true))
        view.background = drawable
        // setCornerRadius reaches the CornerDrawable through the view's background and writes into
        // its state.
        LauncherUtils.setCornerRadius(view, 8f)
        assertEquals(8f, drawable.state.cornerRadius, 0f)
        view.elevation = 4f
        // updateElevation copies the view's elevation into the drawable's state only while its
        // shadow is enabled; with the shadow off, the 9 is ignored and 4 remains.
        LauncherUtils.updateElevation(view, drawable)
        assertEquals(4f, drawable.state.elevation, 0f)
        drawable.state.shadow.enabled = false
        view.elevation = 9f
        LauncherUtils.updateElevation(view, drawable)
        assertEquals(4f, drawable.state.elevation, 0f)
    }

    @Test
    fun json() {
        // Components all within 0..1 are fractions of 255, truncated, so 0.5 gives 127 and 0.25
        // gives 63; a missing alpha means opaque.
        assertEquals(Color.argb(255, 127, 63, 255), LauncherUtils.instance.parse(JsonReader("[0.5, 0.25, 1.0]"), 1f))
        // Larger numbers are read as 0..255 values, with a fourth entry as alpha.
        assertEquals(Color.argb(128, 255, 0, 0), LauncherUtils.instance.parse(JsonReader("[255, 0, 0, 128]"), 1f))
        // A nested array yields one colour per inner array; [1, 0, 0] is read as fractions, so
        // full red.
        val colors = LauncherUtils.createSearchResult(JsonReader("[[1, 0, 0], [0, 1, 0]]"), Query())
        assertEquals(listOf(Color.RED, Color.GREEN), colors.values)
        // A bare number is accepted and wrapped as a one-element list.
        assertEquals(listOf(7), LauncherUtils.createSearchResultAlt(JsonReader("7"), Query()).values)
        val scale = ScaleFactors.defaultFactor()
        // createRequestTyped multiplies each value by the default scale factor.
        assertEquals(listOf(1f * scale, 2f * scale), LauncherUtils.createRequestTyped(JsonReader("[1, 2]"), Query()).values)
        // With false, only the first element of [3, 4] comes back.
        assertEquals(listOf(3f), LauncherUtils.createRequest(JsonReader("[3, 4]"), Query(), false).values)
        // The reader from createForType(1) turns each [x, y] pair into a PointF.
        assertEquals(listOf(PointF(1f, 2f)), LauncherUtils.loadList(JsonReader("[[1, 2]]"), Query(), LauncherUtils.createForType(1)))
        // Dynamic proxies that answer every call with null give one Encoder that also implements
        // JsonOutput and one that does not.
        val plain = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Encoder::class.java)) { _, _, _ -> null } as Encoder
        val json = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(JsonOutput::class.java)) { _, _, _ -> null } as Encoder
        // The JsonOutput proxy passes; the plain Encoder fails with a message naming JsonEncoder.
        LauncherUtils.checkJsonEncoder(json)
        assertTrue(thrown<IllegalStateException> { LauncherUtils.checkJsonEncoder(plain) }.message!!.contains("JsonEncoder"))
    }

    @Test
    fun serviceGlue() {
        val utils = LauncherUtils.instance
        // asInterface follows the usual binder pattern: null gives null, a binder with a local
        // interface attached under the descriptor returns that object, and any other binder is
        // wrapped in ReviewServiceProxy.
        assertNull(utils.asInterface(null))
        val local = Binder()
        val service = object : ReviewService { override fun asBinder() = local }
        local.attachInterface(service, ReviewService.DESCRIPTOR)
        assertSame(service, utils.asInterface(local))
        assertTrue(utils.asInterface(Binder()) is ReviewServiceProxy)
        val container = object : ComponentContainer {
            @Suppress("UNCHECKED_CAST") override fun <T> get(type: Class<T>) = context as T
        }
        // The container returns the application context for any requested type, and getComponents
        // yields that context's application context.
        assertSame(context.applicationContext, utils.getComponents(container))
        assertTrue(utils.getProvider() is DefaultProvider && utils.create() is DefaultProvider)
        // A result holding a value and no error gives null; one holding an exception rethrows it.
        assertNull(utils.handleResult(PendingResult("ok", null)))
        thrown<IllegalStateException> { utils.handleResult(PendingResult<Any>(null, IllegalStateException("x"))) }
        // The exception reported here ends in the generic unknown-error toast.
        LauncherUtils.showErrorAndReport(RuntimeException("boom"), context, null, 0)
        assertEquals(context.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun resumeInstallsThreadContext() {
        val local = ThreadLocal<Any?>()
        val taskContext = TaskContext(local)
        val results = ArrayList<Any?>()
        val inner = object : Resumable {
            override fun context() = taskContext
            override fun resumeWith(result: Any?) { results.add(result); results.add(local.get()) }
        }
        fun task(failure: Throwable?) = object : ResumableTask {
            override fun takeState(): Any = "state"
            override fun exceptionFrom(state: Any?) = failure
            override fun successValue(state: Any?) = "value"
        }
        // With DispatchedResumable and true, its value during is put into the context's
        // ThreadLocal while resumeWith runs, so the callback sees it, and the previous null is
        // restored afterwards.
        LauncherUtils.resume(task(null), DispatchedResumable(inner, "during"), true)
        assertEquals(listOf("value", "during"), results)
        assertNull(local.get())
        val error = IllegalStateException()
        results.clear()
        // A task whose state yields an exception resumes the continuation with Outcome.Failure
        // wrapping that exception, not the success value.
        LauncherUtils.resume(task(error), inner, false)
        assertEquals(Outcome.Failure(error), results[0])
    }

    @Test
    fun licenceTokenRefusals() {
        // Only a public key: nothing here can sign a token that passes
        val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair().public
        val params = VerificationParams("device-1", key)
        fun token(did: String?, issuer: String, raw: String, signature: String) = ParsedToken(raw,
            ParsedToken.Payload(issuer, if (did == null) emptyMap() else mapOf("did" to Claim(did))), signature)
        // Each case breaks one check. A different device id raises DIDException. The wrong issuer,
        // a raw token without three dot-separated parts, a signature that is not Base64, and a
        // well-formed signature that does not verify each raise SIException with its own message.
        thrown<DIDException> { LauncherUtils.verifyToken(token("device-2", "launcher-backend", "a.b.c", "c"), params) }
        assertEquals("issuer invalid.", thrown<SIException> {
            LauncherUtils.verifyToken(token("device-1", "someone", "a.b.c", "c"), params) }.message)
        assertEquals("JWT invalid.", thrown<SIException> {
            LauncherUtils.verifyToken(token("device-1", "launcher-backend", "abc", "abc"), params) }.message)
        assertEquals("Received bytes didn't correspond to a valid Base64 encoded string.", thrown<SIException> {
            LauncherUtils.verifyToken(token("device-1", "launcher-backend", "a.b.A", "A"), params) }.message)
        // 256 bytes is the size of a 2048-bit RSA signature, so this token gets as far as the
        // signature check.
        val forged = android.util.Base64.encodeToString(ByteArray(256) { 1 }, 11)
        assertEquals("Signature verification failed.", thrown<SIException> {
            LauncherUtils.verifyToken(token("device-1", "launcher-backend", "a.b.$forged", forged), params) }.message)
    }

    @Test
    fun databaseConfigAndBillingRecords() {
        fun config(require: Boolean, destructive: Boolean) = DatabaseConfig(context, "db", null, null, null, false, 0,
            null, null, null, require, destructive, null, null, null, null, null, null)
        // With require and destructive both set, the pair (5, 3) needs no migration but (3, 5)
        // does; clearing destructive makes (5, 3) need one too.
        assertFalse(config(true, true).isMigrationRequired(5, 3))
        assertTrue(config(true, true).isMigrationRequired(3, 5))
        assertTrue(config(true, false).isMigrationRequired(5, 3))
        assertEquals(emptyList<Any>(), config(false, false).typeConverters)  // null becomes empty

        val sku = SkuDetails("{\"productId\":\"pro\"}")
        val a = SkuDetailsResult(BillingResult(0, "ok"), listOf(sku))
        val b = SkuDetailsResult(BillingResult(0, "ok"), listOf(SkuDetails("{\"productId\":\"pro\"}")))
        // Results compare by value: separately parsed SkuDetails from equal JSON give equal
        // results with equal hash codes, and a different response code breaks equality.
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        assertFalse(a == SkuDetailsResult(BillingResult(1, "ok"), listOf(sku)))
        // The hash is 31 times the BillingResult hash plus the list's hash, and a null list adds
        // 0.
        assertEquals(BillingResult(0, "ok").hashCode() * 31, SkuDetailsResult(BillingResult(0, "ok"), null).hashCode())
        val state = BillingState()
        // A new BillingState starts with no retries and no SKU details.
        assertEquals(0, state.retryCount)
        assertNull(state.skuDetails)
        // toString uses the data-class form, with field names included.
        assertTrue(a.toString().startsWith("SkuDetailsResult(billingResult=BillingResult(responseCode=0"))
    }
}
