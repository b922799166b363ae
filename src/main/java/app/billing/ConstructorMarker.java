/*
 * Its private constructor leaves no way to create an instance from outside.
 */
package app.billing;

/** Marks the synthetic constructors that take a defaults mask; never instantiated. */
public final class ConstructorMarker {
    private ConstructorMarker() {}
}
