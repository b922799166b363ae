/*
 * Shared ValueSupplier whose getValue reads FlagHolder's supplier afresh on each call and caches
 * nothing.
 */
package app.billing;

public final class ValueSupplierHolder implements ValueSupplier {

    public static final ValueSupplier instance = new ValueSupplierHolder();

    @Override
    public final Object getValue() {
        return FlagHolder.supplier.get().currentValue();
    }

}
