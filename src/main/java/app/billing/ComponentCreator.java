/*
 * Immutable pair passed to ComponentHolder.Factory.create, naming the holder that asks and the
 * dependency it wants.
 */
package app.billing;

/** A request to a holder's factory: which holder asks, for which dependency. */
public final class ComponentCreator {
    public final ComponentHolder holder;
    public final Dependency dependency;

    public ComponentCreator(ComponentHolder holder, Dependency dependency) {
        this.holder = holder;
        this.dependency = dependency;
    }
}
