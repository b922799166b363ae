/*
 * Memoizes a supplier with a Kotlin lazy: the wrapped get runs on first access, and again later
 * only if it threw.
 */
package app.billing;

public final class ValueSuppliers {
    /** A supplier that asks the given one once and serves that value from then on. */
    public static <T> ValueSupplier<T> memoize(final ValueSupplier<T> supplier) {
        final kotlin.Lazy<T> value = kotlin.LazyKt.lazy(supplier::get);
        return new ValueSupplier<T>() {
            @Override
            public T get() {
                return value.getValue();
            }
        };
    }
}
