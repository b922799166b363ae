/*
 * Adds nothing to Lambda; the arity goes straight to its constructor.
 */
package app.billing;

/**
 * Another name for {@link Lambda}.
 */
public abstract class ArityLambda extends Lambda {
    public ArityLambda(int arity) {
        super(arity);
    }
}
