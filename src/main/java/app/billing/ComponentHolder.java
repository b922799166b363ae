/*
 * Keeps one Factory, fixed at construction; create receives a ComponentCreator that describes each
 * request.
 */
package app.billing;

/** Holds the factory that builds components on request. */
public class ComponentHolder {
    public interface Factory {
        Object create(ComponentCreator creator);
    }

    public final Factory factory;

    public ComponentHolder(Factory factory) {
        this.factory = factory;
    }
}
