/*
 * initCount is a plain int, while initializedCount is atomic and may be incremented from several
 * threads.
 */
package app.billing;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts its components: how many were constructed and how many were really initialized. */
public class ComponentHost {
    public int initCount;
    public final AtomicInteger initializedCount = new AtomicInteger();
}
