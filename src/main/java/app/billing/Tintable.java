/*
 * Declares one boolean query, isTintable, with no default answer.
 */
package app.billing;

public interface Tintable {
    boolean isTintable();
}
