/*
 * Read-only list iterator over an ImmutableList by position: add, set and remove throw.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Walks an ImmutableList in both directions from a cursor that sits between elements, reading the
 * list's size on every check.
 */
public final class FrozenListIterator implements ListIterator {
    public final ImmutableList list;
    /**
     * Index of the element next() would return; previousIndex is always one less.
     */
    public int position;

    public FrozenListIterator(ImmutableList list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.list.size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads then advances, so at position 0 of a two-element list it returns element 0 and
        // leaves position 1.
        return this.list.get(this.position++);
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Steps back before reading, so calling previous() right after next() returns the same
        // element again.
        return this.list.get(--this.position);
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

    /**
     * The list is read-only, so any change through the iterator is refused.
     */
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object e) {
        throw new UnsupportedOperationException();
    }
}
