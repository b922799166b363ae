/*
 * Claim subclass whose constructor always passes null to Claim.
 */
package app.billing;

/**
 * Stands for a claim the token does not have.
 */
public class EmptyClaim extends Claim {
    public EmptyClaim() {
        super(null);
    }
}
