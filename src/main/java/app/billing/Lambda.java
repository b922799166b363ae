/*
 * Stores the arity fixed at construction. Subclasses pass their invoke parameter count, as
 * DismissAction passes 3.
 */
package app.billing;

/**
 * Base of the app's function objects: it only records how many arguments invoke takes.
 */
public abstract class Lambda {
    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
