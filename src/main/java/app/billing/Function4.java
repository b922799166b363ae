/*
 * Four-argument function returning R, which is also a Producer of R.
 */
package app.billing;

public interface Function4<P1, P2, P3, P4, R> extends Producer<R> {

    R apply(final P1 p0, final P2 p1, final P3 p2, final P4 p3);

}
