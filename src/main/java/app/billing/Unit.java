/*
 * The private constructor makes INSTANCE, also reachable as instance, the only Unit, so identity
 * comparison works.
 */
package app.billing;

/**
 * The single "no result" value that callbacks and lambdas return.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();
    public static final Unit instance = INSTANCE;

    private Unit() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
