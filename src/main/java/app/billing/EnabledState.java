/*
 * A state whose isEnabled() is fixed at true; normalize() returns the same instance unchanged.
 */
package app.billing;

public final class EnabledState extends BaseState implements Normalizable {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public EnabledState normalize() {
        return this;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
