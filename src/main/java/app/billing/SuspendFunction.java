/*
 * P3 carries the continuation; R is whatever invoke returns directly.
 */
package app.billing;

/**
 * A suspending block of two arguments: invoke takes them and the continuation to resume.
 */
public interface SuspendFunction<P1, P2, P3, R> {
    R invoke(P1 p1, P2 p2, P3 p3);
}
