/*
 * Read-only ListIterator over the string list of a StringListSource, starting at a given index.
 * Navigation calls are passed to the wrapped iterator. add, remove and set each throw
 * UnsupportedOperationException, so the source list cannot be changed through this iterator.
 */
package app.billing;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {

    public final ListIterator<String> delegate;

    public StringListIterator(final StringListSource source, final int index) {
        // The index follows List.listIterator rules: it must be 0 to the list size, or
        // IndexOutOfBoundsException is thrown.
        this.delegate = source.list.listIterator(index);
    }

    @Override
    public final void add(final Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override
    public final Object next() {
        // Returns the next String typed as Object, because the raw ListIterator interface is
        // implemented.
        return this.delegate.next();
    }

    @Override
    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override
    public final Object previous() {
        return this.delegate.previous();
    }

    @Override
    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(final Object o) {
        throw new UnsupportedOperationException();
    }
}
