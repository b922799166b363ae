/*
 * Holds no state; its INSTANCE is the very same object as Unit.INSTANCE.
 */
package app.billing;

/**
 * Another name for {@link Unit#INSTANCE}.
 */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
