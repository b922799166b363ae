/*
 * Gathers static helpers used across the launcher and billing code, and implements several small
 * callback interfaces through instance methods. Its areas include an encoding for durations that
 * keeps the unit in the low bit, list and range helpers with a bounds-checked binary search, and
 * verification of signed tokens against a device id, issuer and RSA key. It also covers theme,
 * resource and locale lookups, corner and elevation updates on backgrounds, and JSON colour
 * parsing. The only state is the public static fields, and the static block fills the final ones
 * with separate instances, each exposed through one of the implemented interfaces. No method here
 * needs another to be called first.
 */
package app.billing;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import bitpit.launcher.R;
import bitpit.launcher.util.DIDException;
import bitpit.launcher.util.SIException;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * One class serves as a static utility holder and as the implementation behind several interfaces,
 * so which interface a caller holds decides which instance methods it uses.
 */
public class LauncherUtils implements Provider, Filter, Registrar, TextHelper, Tintable, DurationFormatter, DataHelper {
    /**
     * Not assigned anywhere in this class; whatever sets it owns its lifecycle.
     */
    public static LauncherUtils lastInstance;
    public static Checks checks;
    /**
     * Set to 0 in the static block rather than at the declaration.
     */
    public static final int zeroValue;
    public static LauncherUtils activeInstance;
    /**
     * Passed as the Filter in createSearchResult, so result lists built there go through this
     * class's parse method.
     */
    public static final LauncherUtils instance;
    public static final int[] dragDismissAttrs;
    public static final int[] maxSizeAttrs;
    public static final int[] cornerAttrs;
    public static final int[] backgroundTintAttrs;
    public static final LauncherUtils helperInstance;
    /**
     * Each of these interface-typed fields holds its own LauncherUtils instance, not a shared one,
     * so checks by identity between them never match.
     */
    public static final TextHelper stringHelper;
    public static final Tintable timeHelper;
    public static final DurationFormatter durationFormatter;
    public static final DataHelper dataHelper;

    /**
     * Throws with the given message only when the condition is false; a true condition returns
     * with no effect.
     */
    public static void checkState(boolean b, String str) {
        if (!b) {
            throw new IllegalStateException(str);
        }
    }

    /**
     * The trailing integer tags the kind of result: 0 here, 1 for the NullFilters variant and 2
     * for createRequestTyped.
     */
    public static SearchResult createSearchResult(JsonReader reader, Query query) {
        return new SearchResult(loadList(reader, query, instance), 0);
    }

    public static SearchResult createSearchResultAlt(JsonReader reader, Query query) {
        return new SearchResult(loadList(reader, query, NullFilters.instance), 1);
    }

    // The low bit 0 marks a value counted in nanoseconds
    public static final long encodeNanos(long n) {
        // Shifting left frees bit 0 as the unit tag, so 5 ns encodes to 10 and the magnitude must
        // fit in 62 bits.
        return n << 1;
    }

    // The low bit 1 marks a value counted in milliseconds
    public static final long encodeNanosOdd(long n) {
        // For example, 5 ms encodes to (5 << 1) + 1 = 11.
        return (n << 1) + 1L;
    }

    public static final long millisToNanos(long n) {
        return n * 1000000;
    }

    /**
     * Values that fit when converted to nanoseconds are stored as nanoseconds with an even tag.
     * For example, 3 ms becomes 3,000,000 ns and encodes to 6,000,000. Anything outside that
     * bound, converted into the target unit, falls to the millisecond branch below.
     */
    public static final long toDuration(long value, TimeUnitKind unit) {
        TimeUnitKind nanos = TimeUnitKind.NANOSECONDS;
        long maxInUnit = Durations.convert(4611686018426999999L, nanos, unit);
        if (-maxInUnit <= value && value <= maxInUnit) {
            return encodeNanos(Durations.convert(value, unit, nanos));
        }
        // Too large for nanoseconds: store milliseconds, clamped to the encodable range
        return encodeNanosOdd(Ranges.coerceIn(TimeUnitKind.MILLISECONDS.timeUnit.convert(value, unit.timeUnit),
                -4611686018427387903L, 4611686018427387903L));
    }

    public static int getThemeDataOr(Context context, int attr, int defaultValue) {
        // defaultValue is returned when the theme does not define attr.
        TypedValue typedValue = ThemeAttrs.find(context, attr);
        return (typedValue != null) ? typedValue.data : defaultValue;
    }

    public static void logError(final Throwable t, final String format, final int n) {
        CrashReporter.report(t, null);
    }

    /**
     * Shows a generic localized error toast first, then sends the throwable to the crash reporter;
     * it must run where a Toast can be shown.
     */
    public static void showErrorAndReport(Throwable t, Context context, String format, int n) {
        Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
        CrashReporter.report(t, null);
    }

    public static void logException(Throwable t, String format, int n) {
        // Writes the cause and each stack frame on its own line to the app log.
        AppLog.instance.write("logException: message: " + null + " cause: " + t
                + "\nstackTrace: "
                + ArrayText.join(t.getStackTrace(), "\n", null, null, 0, null, null, 62));
    }

    /**
     * An empty array gets a fresh ArrayList; otherwise the elements are copied in through the
     * ArrayUtilsView wrapper, so the result is always a mutable list.
     */
    public static final ArrayList mutableListOf(Object... array) {
        if (array.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(new ArrayUtilsView(array, true));
    }

    /**
     * Security and SQLite failures during the query are swallowed, which leaves cursor null, so
     * the callback simply is not called.
     */
    public static final void queryAndUse(final ContentResolver contentResolver, final Uri uri, final String[] projection, final String selection, final String sortOrder, final Callback1 callback) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, projection, selection, null, sortOrder);
        }
        catch (SecurityException | SQLiteException ex) {
            // ignored
        }
        if (cursor != null) {
            try {
                callback.invoke(cursor);
            }
            catch (Throwable t) {
                try {
                    throw t;
                }
                finally {
                    Closeables.closeFinally(cursor, t);
                }
            }
            Closeables.closeFinally(cursor, null);
        }
    }

    public static SearchRequest createRequest(JsonReader reader, Query query, boolean scaled) {
        // scaled picks the default scale factor; otherwise 1.0 is used, with the DEFAULT coroutine
        // setting as the filter.
        return new SearchRequest(QueryExecutor.execute(reader, query, scaled ? ScaleFactors.defaultFactor() : 1.0f, Coroutines.DEFAULT, false));
    }

    public static SearchResult createRequestTyped(JsonReader reader, Query query) {
        return new SearchResult(QueryExecutor.execute(reader, query, ScaleFactors.defaultFactor(), Durations.defaultStrategy, true), 2);
    }

    /**
     * Empty input gives the shared EMPTY list; otherwise Arrays.asList returns a fixed-size view
     * backed by the caller's array.
     */
    public static final List listOfVarargs(Object... array) {
        if (array.length <= 0) {
            return EmptyLists.EMPTY;
        }
        return Arrays.asList(array);
    }

    public static SearchRequest createRequestDefault(JsonReader reader, Query query) {
        return createRequest(reader, query, true);
    }

    public static TypeStrategy createForType(int n) {
        // Only n == 1 yields TypeOneStrategy; 0 and every other value fall back to
        // DefaultStrategy.
        return n != 0 && n == 1 ? new TypeOneStrategy() : new DefaultStrategy();
    }

    public static State createEmptyState(Source source, int n) {
        return new EmptyState<>(null);
    }

    /**
     * Runs the query at scale 1.0 with the given filter, so createSearchResult and its variant
     * differ only in the filter and the result tag.
     */
    public static List loadList(JsonReader reader, Query query, Filter filter) {
        return QueryExecutor.execute(reader, query, 1.0f, filter, false);
    }

    public static final float getDimensionPx(Context context, int n) {
        return context.getResources().getDimension(n);
    }

    public static final float getDimensionValue(Context context, int n) {
        return context.getResources().getDimension(n);
    }

    public static String getStringWithDefaults(final Context context, final int resId, final int firstArgRes, final int secondArgRes, final CharSequence firstArg, final CharSequence secondArg, final int mask) {
        // mask marks defaulted arguments: 2 for firstArgRes, 4 for secondArgRes, 8 and 0x10 for the
        // two format arguments
        final int secondRes = (mask & 0x4) != 0x0 ? 0 : secondArgRes;
        // With mask 0x18 both format arguments are loaded from resources. The first comes from
        // firstArgRes, or from id 0 when bit 2 is also set, and the second from secondRes.
        return context.getString(resId, (mask & 0x8) != 0x0 ? context.getString((mask & 0x2) != 0x0 ? 0 : firstArgRes) : firstArg,
                (mask & 0x10) != 0x0 ? context.getString(secondRes) : secondArg);
    }

    /**
     * fromIndex..toIndex is a half-open range, so fromIndex == toIndex is a valid empty range. The
     * order check comes first, so a reversed range throws IllegalArgumentException even when it is
     * also out of bounds.
     */
    public static final void checkRangeBounds(final int size, final int fromIndex, final int toIndex) {
        if (fromIndex <= toIndex) {
            if (fromIndex < 0) {
                throw new IndexOutOfBoundsException(Messages.format("fromIndex (", fromIndex, ") is less than zero."));
            }
            if (toIndex > size) {
                throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
            }
            return;
        }
        else {
            throw new IllegalArgumentException("fromIndex (" + fromIndex + ") is greater than toIndex (" + toIndex + ").");
        }
    }

    /**
     * flags bit 4 resets fromIndex to 0 and bit 8 sets toIndex to the list size, so callers can
     * default either end. The list must be sorted in the order the comparator defines, and the
     * comparator must be a KeyComparator or the cast throws.
     */
    public static int binarySearch(List list, Object key, Comparator comparator, int fromIndex, int toIndex, int flags) {
        if ((flags & 4) != 0) {
            fromIndex = 0;
        }
        if ((flags & 8) != 0) {
            toIndex = list.size();
        }
        checkRangeBounds(list.size(), fromIndex, toIndex);
        int low = fromIndex;
        int high = toIndex - 1;
        while (low <= high) {
            // The unsigned shift halves the sum without the overflow that (low + high) / 2 would
            // hit near Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            int compare = ((KeyComparator) comparator).compare(list.get(mid), key);
            if (compare < 0) {
                low = mid + 1;
            } else if (compare > 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // Not found: minus the insertion point, minus one
        return -(low + 1);
    }

    // Julian day number of the calendar's date
    public static final int toJulianDay(final Calendar calendar) {
        // MONTH is zero-based, so it is shifted to 1..12.
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Java division truncates toward zero, so n3 is -1 for January and February and 0 for the
        // other months. That counts those two months as the end of the previous year.
        final int n3 = (month - 14) / 12;
        final int yearPart = (year + 4800 + n3) * 1461 / 4;
        // The 367/12 term adds the days of the months before this one, yearPart adds the days of
        // the years, and the /100*3/4 term takes out the century leap days.
        return (month - 2 - n3 * 12) * 367 / 12 + yearPart - (year + 4900 + n3) / 100 * 3 / 4 + day - 32075;
    }

    public static final boolean equalsChar(final char c, final char c2, final boolean ignoreCase) {
        // With ignoreCase set, letters match regardless of case. The lowercase-of-uppercase
        // comparison also catches pairs whose uppercase forms differ but whose lowercase forms match.
        return c == c2 || (ignoreCase && (Character.toUpperCase(c) == Character.toUpperCase(c2) || Character.toLowerCase(Character.toUpperCase(c)) == Character.toLowerCase(Character.toUpperCase(c2))));
    }

    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    public static final String getDisplayLocality(final Address address) {
        String thoroughfare;
        if ((thoroughfare = address.getLocality()) == null) {
            if ((thoroughfare = address.getSubLocality()) == null) {
                if ((thoroughfare = address.getFeatureName()) == null) {
                    if ((thoroughfare = address.getThoroughfare()) == null) {
                        if ((thoroughfare = address.getSubAdminArea()) == null) {
                            String addressLine;
                            if ((addressLine = address.getAdminArea()) == null) {
                                addressLine = address.getAddressLine(0);
                            }
                            thoroughfare = addressLine;
                        }
                    }
                }
            }
        }
        return thoroughfare;
    }

    /**
     * Visits set bits from the lowest upward and stops once the mask exceeds n. For example, n = 5
     * invokes the action with 1 and then 4, then stops at 8; zero or a negative n invokes nothing.
     */
    public static final void forEachSetBit(long n, final Callback1 action) {
        int bit = 0;
        while (true) {
            final int nextBit = bit + 1;
            final long mask = 1L << bit;
            if (mask > n) {
                break;
            }
            if ((mask & n) == mask) {
                action.invoke(mask);
            }
            // Stops after bit 63 because 1L << 64 wraps back to 1 and would restart the scan.
            if (nextBit >= 64) {
                break;
            }
            bit = nextBit;
        }
    }

    public static final String formatHexColor(int n) {
        // Masks off the alpha byte, so 0xFF112233 formats as "#112233". Locale.ROOT keeps the
        // digits ASCII whatever the default locale is.
        return String.format(Locale.ROOT, "#%06X", Arrays.copyOf(new Object[]{n & 0xFFFFFF}, 1));
    }

    public static final boolean isOneOrTwo(final int n) {
        return n == 1 || n == 2;
    }

    public static final boolean isWhitespaceOrSpace(final char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Identical references, including two nulls, compare equal, and a single null sorts before any
     * non-null value.
     */
    public static final int compareNullable(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    /**
     * The unchecked cast to the type parameter lets a checked throwable escape a method that does
     * not declare it, so verifyToken's callers receive the original exception type unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }

    /**
     * The device id claim and the issuer are checked first, and the signature is verified last
     * over the text before the final '.'. Every failure raises an exception; a token that passes
     * every check is returned as given.
     */
    public static final ParsedToken verifyToken(ParsedToken token, VerificationParams params) {
        try {
            Claim claim = token.payload.claims.get("did");
            // A missing "did" claim is replaced by an EmptyClaim so asString can be compared
            // without a null check.
            if (!Checks.areEqual((claim == null ? new EmptyClaim() : claim).asString(), params.deviceId)) {
                throw new DIDException();
            }
            if (!Checks.areEqual(token.payload.issuer, "launcher-backend")) {
                throw new SIException("issuer invalid.", null, 2);
            }
            // The signed part is everything before the last '.'
            String raw = token.raw;
            int dotIndex = -1;
            for (int i = raw.length() - 1; i >= 0; i--) {
                if (raw.charAt(i) == '.') {
                    dotIndex = i;
                    break;
                }
            }
            if (dotIndex < 0) {
                throw new SIException("JWT invalid.", null, 2);
            }
            byte[] signatureBytes;
            try {
                signatureBytes = Base64.decode(token.signature, 11);
            } catch (IllegalArgumentException e) {
                throw new SIException("Received bytes didn't correspond to a valid Base64 encoded string.", e);
            }
            PublicKey key = params.publicKey;
            byte[] bytes = token.raw.substring(0, dotIndex).getBytes(Encodings.charset);
            boolean verify;
            try {
                // Uses RSA with SHA-512 against the key in params. An unavailable algorithm
                // becomes an unchecked RuntimeException, while key and signature errors become
                // SIException.
                Signature signature = Signature.getInstance("SHA512withRSA");
                signature.initVerify(key);
                signature.update(bytes);
                verify = signature.verify(signatureBytes);
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (InvalidKeyException e) {
                throw new SIException("Invalid key specification.", null, 2);
            } catch (SignatureException e) {
                throw new SIException("Signature exception.", null, 2);
            }
            if (!verify) {
                throw new SIException("Signature verification failed.", null, 2);
            }
            return token;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static final boolean isNightMode(Context context) {
        if (context instanceof Application) {
            throw new IllegalArgumentException("Night mode status cannot be checked with Application context");
        }
        // An Application context is always rejected.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static final void applyLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        // Compares against the first locale of the configuration's list when BuildInfo reports
        // locale lists, otherwise against the single locale field. Nothing is updated when the
        // locale already matches.
        if (!Checks.areEqual(locale,
                BuildInfo.hasLocaleList ? configuration.getLocales().get(0) : configuration.locale)) {
            // The process default locale changes together with the resources, so later
            // Locale.getDefault calls see the new locale too.
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static final long getVersionCode(PackageInfo info) {
        // Reads the long version code only when BuildInfo allows it, and the int field otherwise.
        return BuildInfo.hasLongVersionCode ? info.getLongVersionCode() : info.versionCode;
    }

    public static final int checkRadix(int radix) {
        // Accepts 2 through 36 inclusive, which is the range the message reports.
        if (!(2 <= radix && radix < 37)) {
            throw new IllegalArgumentException(Builders.of("radix ", radix,
                    " was not in valid range ").append(new IntSpan(2, 36)).toString());
        }
        return radix;
    }

    /**
     * The task's state is taken once and turned into either a Failure carrying its exception or a
     * success value, and that value resumes the delegate.
     */
    public static final void resume(ResumableTask task, Resumable delegate, boolean undispatched) {
        Object state = task.takeState();
        Throwable e = task.exceptionFrom(state);
        Object result;
        if (e != null) {
            result = new Outcome.Failure(e);
        } else {
            result = task.successValue(state);
        }
        // In undispatched mode the delegate must be a DispatchedResumable. The inner
        // continuation's thread context is installed before resuming and restored in the finally
        // block, so the resume runs with that context even if it throws.
        if (undispatched) {
            DispatchedResumable dispatched = (DispatchedResumable) delegate;
            Resumable inner = dispatched.delegate;
            Object countOrElement = dispatched.countOrElement;
            TaskContext context = inner.context();
            Object oldValue = ThreadContexts.update(context, countOrElement);
            UndispatchedCompletion completion;
            if (oldValue != ThreadContexts.noUpdate) {
                completion = Coroutines.updateUndispatchedCompletion(inner, context, oldValue);
            } else {
                completion = null;
            }
            try {
                dispatched.delegate.resumeWith(result);
            } finally {
                // The restore is skipped only when an undispatched completion exists and
                // clearThreadContext returns false.
                if (completion == null || completion.clearThreadContext()) {
                    ThreadContexts.restore(context, oldValue);
                }
            }
        } else {
            delegate.resumeWith(result);
        }
    }

    public static final int getPixelOffsetDimen(Context context, int n) {
        return context.getResources().getDimensionPixelOffset(n);
    }

    public static final int getPixelOffset(Context context, int n) {
        return context.getResources().getDimensionPixelOffset(n);
    }

    public static final void clearTimeOfDay(final Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static final List listOf(Object value) {
        // A null value yields the shared empty list instead of a list holding null.
        return value != null ? Collections.singletonList(value) : EmptyLists.EMPTY;
    }

    public static final int getLastIndex(List list) {
        // Returns -1 for an empty list.
        return list.size() - 1;
    }

    /**
     * Lists of size 0 and 1 are swapped for the shared empty list or a singleton; larger lists are
     * returned as the same object.
     */
    public static final List optimizeReadOnlyList(List list) {
        int size = list.size();
        if (size != 0) {
            if (size == 1) {
                list = Collections.singletonList(list.get(0));
            }
        } else {
            list = EmptyLists.EMPTY;
        }
        return list;
    }

    public static final List shuffled(Iterable iterable) {
        // The list from toMutableList is shuffled in place and returned.
        List list = CollectionUtils.toMutableList(iterable);
        Collections.shuffle(list);
        return list;
    }

    /**
     * first must be as long as second or one character longer. For example, "ace" and "bd" give
     * "abcde".
     */
    public static String interleave(String first, String second) {
        int difference = first.length() - second.length();
        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder builder = new StringBuilder(first.length() + second.length());
        for (int i = 0; i < first.length(); i++) {
            builder.append(first.charAt(i));
            if (second.length() > i) {
                builder.append(second.charAt(i));
            }
        }
        return builder.toString();
    }

    public static final String getTextString(EditText text) {
        return text.getText().toString();
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static final void checkJsonEncoder(Encoder encoder) {
        // Only the instanceof test matters; a non-JsonOutput encoder throws with its class in the
        // message.
        if ((encoder instanceof JsonOutput ? (JsonOutput) encoder : null) == null) {
            throw new IllegalStateException(Checks.concat("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ",
                    ClassRefs.of(encoder.getClass())));
        }
    }

    /**
     * Same check as checkJsonEncoder, but the decoder is returned already cast for the caller to
     * use.
     */
    public static final JsonInput requireJsonDecoder(Decoder decoder) {
        JsonInput input;
        if (decoder instanceof JsonInput) {
            input = (JsonInput) decoder;
        } else {
            input = null;
        }
        if (input == null) {
            throw new IllegalStateException(Checks.concat("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ",
                    ClassRefs.of(decoder.getClass())));
        }
        return input;
    }

    /**
     * Underscores, hyphens, dots and spaces collapse into one space. Each word starts with a
     * capital and the rest is lowercased. With splitCamelCase set, "fooBar" becomes "Foo Bar", while
     * "HELLO" has no lowercase letter and becomes "Hello".
     */
    public CharSequence toTitleCase(CharSequence charSequence, boolean splitCamelCase) {
        final StringBuilder sb = new StringBuilder(charSequence.length() + 1);
        boolean isMixedCase = false;
        // Camel case is split into words only if the text has a lowercase letter
        if (splitCamelCase) {
            for (int i = 0; i < charSequence.length(); ++i) {
                final char charAt = charSequence.charAt(i);
                if (Character.isLetter(charAt) && Character.isLowerCase(charAt)) {
                    isMixedCase = true;
                    break;
                }
            }
        }
        // endsWithSpace starts true, so the first letter is capitalized and leading separators add
        // nothing. A trailing separator leaves one trailing space, as in "foo_" to "Foo ".
        boolean endsWithSpace = true;
        boolean afterDigit = false;
        int j = 0;

        while (j < charSequence.length()) {
            final char char1 = charSequence.charAt(j++);
            // A digit gets a space before it only if the output does not already end in a space
            // and no earlier digit has been seen. Digits leave endsWithSpace unchanged.
            if (Character.isDigit(char1)) {
                if (!endsWithSpace && !afterDigit) {
                    sb.append(' ');
                }
                sb.append(char1);
                afterDigit = true;
            }
            else {
                if (char1 != '_' && char1 != '-' && char1 != '.' && char1 != ' ') {
                    // In mixed-case text an uppercase letter after a letter starts a new word,
                    // which is how "fooBar" splits.
                    if (isMixedCase && !endsWithSpace && Character.isUpperCase(char1)) {
                        sb.append(' ');
                        endsWithSpace = true;
                    }
                    sb.append(endsWithSpace ? Character.toUpperCase(char1) : Character.toLowerCase(char1));
                    endsWithSpace = false;
                }
                else {
                    if (!endsWithSpace) {
                        sb.append(' ');
                        endsWithSpace = true;
                    }
                }
            }
        }
        return sb;
    }

    static {
        zeroValue = 0;
        instance = new LauncherUtils();
        dragDismissAttrs = new int[]{R.attr.dragDismissDistance, R.attr.dragDismissFraction, R.attr.dragDismissScale, R.attr.dragElasticity};
        maxSizeAttrs = new int[]{R.attr.setMaxHeight, R.attr.setMaxWidth};
        cornerAttrs = new int[]{R.attr.cornerRadius, R.attr.reverseMask, R.attr.roundedCorners};
        backgroundTintAttrs = new int[]{android.R.attr.background, R.attr.backgroundTint, R.attr.backgroundTintMode};
        helperInstance = new LauncherUtils();
        stringHelper = new LauncherUtils();
        timeHelper = new LauncherUtils();
        durationFormatter = new LauncherUtils();
        dataHelper = new LauncherUtils();
    }

    /**
     * A missing or null entry yields defaultValue. A value of the expected class or a subclass is
     * returned, and any other type throws with the key and both class names.
     */
    public static Object getBundleValue(Bundle bundle, String key, Class valueClass, Object defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (valueClass.isAssignableFrom(value.getClass())) {
            return value;
        }
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, valueClass.getCanonicalName(), value.getClass().getCanonicalName()));
    }

    /**
     * Always writes under the key "value". Double and Long keep their types, while everything else
     * is stored as its toString text, so Integer 5 becomes "5".
     */
    public static void putBundleValue(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            bundle.putLong("value", ((Long) value).longValue());
        } else {
            bundle.putString("value", value.toString());
        }
    }

    public static int getViewAttrInt(View view, int attr) {
        return ThemeAttrs.requireInt(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    // flags mark defaulted arguments: 2 for typedValue, 4 for resolveRefs
    public static float resolveAttrDimension(Context context, int attr, TypedValue typedValue, boolean resolveRefs, int flags) {
        TypedValue typedValue2 = typedValue;
        if ((flags & 2) != 0) {
            typedValue2 = new TypedValue();
        }
        if ((flags & 4) != 0) {
            resolveRefs = true;
        }
        context.getTheme().resolveAttribute(attr, typedValue2, resolveRefs);
        return typedValue2.getDimension(context.getResources().getDisplayMetrics());
    }

    /**
     * Same defaulting as resolveAttrDimension, but returns the raw data field of the resolved
     * value.
     */
    public static int resolveAttrData(Context context, int attr, TypedValue typedValue, boolean resolveRefs, int flags) {
        TypedValue typedValue2 = typedValue;
        if ((flags & 2) != 0) {
            typedValue2 = new TypedValue();
        }
        if ((flags & 4) != 0) {
            resolveRefs = true;
        }
        context.getTheme().resolveAttribute(attr, typedValue2, resolveRefs);
        return typedValue2.data;
    }

    /**
     * Same defaulting again; any non-zero data counts as true, and a fresh TypedValue left
     * unresolved holds 0, which reads as false.
     */
    public static boolean resolveAttrBoolean(Context context, int attr, TypedValue typedValue, boolean resolveRefs, int flags) {
        TypedValue typedValue2 = typedValue;
        if ((flags & 2) != 0) {
            typedValue2 = new TypedValue();
        }
        if ((flags & 4) != 0) {
            resolveRefs = true;
        }
        context.getTheme().resolveAttribute(attr, typedValue2, resolveRefs);
        return typedValue2.data != 0;
    }

    // Blends the overlay, with its alpha scaled by overlayAlpha, over the background
    public static int layerColor(int backgroundColor, int overlayColor, float overlayAlpha) {
        // For example, overlay alpha 200 with overlayAlpha 0.5 rounds to 100 before the overlay is
        // composited onto the background.
        return ColorMath.composite(ColorMath.withAlpha(overlayColor,
                Math.round(Color.alpha(overlayColor) * overlayAlpha)), backgroundColor);
    }

    public static final void tintDrawable(Drawable drawable, int color) {
        // The tint list is cleared first so the single colour set next takes effect.
        drawable.setTintList(null);
        drawable.setTint(color);
    }

    /**
     * Acts only when the background's shadow is enabled, and refreshes only when the view's
     * elevation differs from the stored value, which avoids redundant refreshes.
     */
    public static void updateElevation(View view, CornerDrawable drawable) {
        ShadowSpec shadowSpec = drawable.state.shadow;
        if (shadowSpec != null && shadowSpec.enabled) {
            float elevation = ViewUtils.getElevation(view);
            CornerDrawable.DrawableState state = drawable.state;
            if (state.elevation != elevation) {
                state.elevation = elevation;
                drawable.refreshState();
            }
        }
    }

    public static void setCornerRadius(View view, float radius) {
        // Backgrounds that are not CornerDrawable are left alone; a CornerDrawable is refreshed
        // only when the radius actually changes.
        Drawable background = view.getBackground();
        if (background instanceof CornerDrawable) {
            CornerDrawable drawable = (CornerDrawable) background;
            CornerDrawable.DrawableState state = drawable.state;
            if (state.cornerRadius != radius) {
                state.cornerRadius = radius;
                drawable.refreshState();
            }
        }
    }

    /**
     * Elements that are not ComponentItem are skipped. The rest add the short flattened form of
     * their component name, in list order.
     */
    public static final ArrayList collectComponentNames(List list) {
        ComponentItem componentItem;
        String flattenToShortString;
        ArrayList names = new ArrayList<>();
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof ComponentItem) {
                componentItem = (ComponentItem) element;
            } else {
                componentItem = null;
            }
            if (componentItem != null) {
                flattenToShortString = componentItem.component.name.flattenToShortString();
            } else {
                flattenToShortString = null;
            }
            if (flattenToShortString != null) {
                names.add(flattenToShortString);
            }
        }
        return names;
    }

    public static void checkArgument(boolean b, Object errorMessage) {
        if (!b) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Returns the argument so the check can be used inline in an assignment.
     */
    public static Object checkNotNull(Object obj, Object errorMessage) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return obj;
    }

    public static int checkArgumentNonnegative(int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        return i;
    }

    public static int checkArgumentNonnegative(int i, String str) {
        if (i < 0) {
            throw new IllegalArgumentException(str);
        }
        return i;
    }

    @Override
    public Object getProvider() {
        // Delegates to the shared ProviderHolder and unwraps its value.
        return ProviderHolder.instance.getProvider().getValue();
    }

    @Override
    public Object create() {
        // Each call builds a new DefaultProvider; nothing is cached.
        return new DefaultProvider();
    }

    @Override
    public Object asInterface(final IBinder iBinder) {
        // A null binder yields null. A binder in the same process returns its local ReviewService,
        // and any other binder is wrapped in a ReviewServiceProxy.
        if (iBinder != null) {
            final IInterface queryLocalInterface = iBinder.queryLocalInterface(ReviewService.DESCRIPTOR);
            if (queryLocalInterface instanceof ReviewService) {
                return (ReviewService) queryLocalInterface;
            }
            return new ReviewServiceProxy(iBinder);
        }
        else {
            return null;
        }
    }

    @Override
    public Object getComponents(ComponentContainer componentContainer) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0$AnalyticsConnectorRegistrar(componentContainer);
    }

    @Override
    public Object parse(JsonReader reader, float scale) {
        // Accepts three or four numbers, either bare or inside a JSON array, and the optional
        // fourth number is alpha, defaulting to 1.0.
        boolean inArray = reader.peek() == JsonReader.BEGIN_ARRAY;
        if (inArray) {
            reader.beginArray();
        }

        double red = reader.nextDouble();
        double green = reader.nextDouble();
        double blue = reader.nextDouble();
        double alpha = reader.peek() == JsonReader.NUMBER ? reader.nextDouble() : 1.0d;
        if (inArray) {
            reader.endArray();
        }
        // Components given in 0..1 are scaled to 0..255
        if (red <= 1.0 && green <= 1.0 && blue <= 1.0) {
            red *= 255.0d;
            green *= 255.0d;
            blue *= 255.0d;
            if (alpha <= 1.0d) {
                alpha *= 255.0d;
            }
        }
        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }

    public void addArcPoint(float arg1, float arg2, float arg3, PathBuilder arg4) {
        // Adds the point (arg1, 0) to the path builder.
        arg4.addPoint(arg1, 0.0f);
    }

    public String formatDuration(Context context, long millis) {
        // Whole hours come from dividing by 3,600,000 and minutes from the remainder, with seconds
        // dropped. For example, 5,400,000 ms gives 1 hour and 30 minutes, each formatted through
        // its plural resource.
        int hours = (int) (millis / 3600000);
        int minutes = (int) ((millis % 3600000) / 60000);
        Resources resources = context.getResources();
        String hoursText = resources.getQuantityString(R.plurals.duration_hours_shortest, hours, hours);
        String minutesText = resources.getQuantityString(R.plurals.duration_minutes_shortest, minutes, minutes);
        StringBuilder sb = new StringBuilder(hoursText.length() + 1 + minutesText.length());
        sb.append(hoursText);
        sb.append(" ");
        sb.append(minutesText);
        return sb.toString();
    }

    @Override
    public void onError(Exception e) {
        // Logs at warning level with the exception's text in the message; nothing is rethrown.
        AssetLogger.logger.log(Log.WARN, String.format("Could not sync active asset packs. %s", e), new Object[0]);
    }

    public boolean isTintable() {
        // The result depends on the runtime class of this instance.
        return this instanceof TintableMarker;
    }

    @Override
    public Object handleResult(PendingResult result) {
        // A failed result is passed to failOnError; the return value is null on both paths.
        if (!result.isSuccess()) {
            result.failOnError();
        }
        return null;
    }

}
