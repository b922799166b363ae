/*
 * Builds LazyValue instances from Java, selecting Kotlin's thread-safety mode by number.
 */
package app.billing;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/** Wraps a Provider in Kotlin's lazy; mode is the LazyThreadSafetyMode ordinal. */
public final class LazyFactory {
    private LazyFactory() {}

    public static LazyValue lazy(int mode, Provider initializer) {
        // Example: mode 0 is SYNCHRONIZED, so the initializer runs at most once even under
        // concurrent reads. Mode 2, NONE, adds no locking.
        return new LazyValue(LazyKt.lazy(LazyThreadSafetyMode.values()[mode], initializer::invoke));
    }
}
