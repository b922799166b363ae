/*
 * Immutable pair of ints. Nothing requires first to be no greater than last. Example: first 2 and
 * last 5 print as 2..5.
 */
package app.billing;

/**
 * A closed range of ints, written first..last.
 */
public final class IntSpan {
    public final int first;
    public final int last;

    public IntSpan(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
