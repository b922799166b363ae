/*
 * Adds nothing to Lambda; the arity goes straight to its constructor.
 */
package app.billing;

/**
 * Another name for {@link Lambda}.
 */
public abstract class BaseLambda extends Lambda {
    public BaseLambda(int arity) {
        super(arity);
    }
}
