/*
 * Holds one TypedKey named product, with default 0L.
 */
package app.billing;

public final class ProductKeys {
    public static final TypedKey<Long> key = new TypedKey<>("product", 0L);
}
