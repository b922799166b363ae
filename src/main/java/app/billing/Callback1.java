/*
 * Function type of one argument, used as a transform such as ArrayText's.
 */
package app.billing;

public interface Callback1<P1, R> {
    R invoke(P1 p1);
}
