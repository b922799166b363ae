/*
 * Function type of two arguments, as DialogContent implements it for a scope and a view.
 */
package app.billing;

public interface Callback2<P1, P2, R> {
    R invoke(P1 p1, P2 p2);
}
