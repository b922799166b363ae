/*
 * Thin wrapper over kotlin.Lazy. Its package-private constructor leaves LazyFactory in this
 * package to build instances.
 */
package app.billing;

import kotlin.Lazy;

/** A value computed on the first getValue() call and kept afterwards. */
public final class LazyValue {
    private final Lazy<Object> lazy;

    LazyValue(Lazy<Object> lazy) {
        this.lazy = lazy;
    }

    public Object getValue() {
        return lazy.getValue();
    }

    public boolean isInitialized() {
        // Reports whether a value has been produced, without running the initializer.
        return lazy.isInitialized();
    }
}
