/*
 * Declares one call, normalize, returning an Object of no fixed type.
 */
package app.billing;

/** Something that has a normal form. */
public interface Normalizable {
    Object normalize();
}
