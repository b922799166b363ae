/*
 * Subclasses report through isEnabled whether their state is switched on.
 */
package app.billing;

public abstract class BaseState {
    public abstract boolean isEnabled();
}
