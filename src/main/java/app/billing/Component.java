/*
 * Stores the host it belongs to, fixed at construction.
 */
package app.billing;

/** A part of the program that belongs to a host. */
public abstract class Component {
    public final Object host;

    public Component(Object host) {
        this.host = host;
    }
}
