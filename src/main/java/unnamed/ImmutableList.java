/*
 * Base of the read-only random-access lists: mutators throw (from AbstractList), the empty list and
 * its iterator are shared, and of/fromArray/builder make array-backed lists.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Objects;
import java.util.RandomAccess;

public abstract class ImmutableList extends AbstractList implements RandomAccess {
    public static final ArrayFrozenList EMPTY = new ArrayFrozenList(new Object[0], 0);
    public static final FrozenListIterator EMPTY_ITERATOR = new FrozenListIterator(EMPTY, 0);

    /** Wraps the first size slots of contents without copying; size 0 gives EMPTY. */
    public static ArrayFrozenList fromArray(int size, Object[] contents) {
        return size == 0 ? EMPTY : new ArrayFrozenList(contents, size);
    }

    public static ArrayFrozenList of(Object element) {
        return new ArrayFrozenList(new Object[] {Objects.requireNonNull(element)}, 1);
    }

    public static ArrayFrozenList of(Object e1, Object e2, Object e3) {
        return new ArrayFrozenList(new Object[] {Objects.requireNonNull(e1), Objects.requireNonNull(e2), Objects.requireNonNull(e3)}, 3);
    }

    public static ArrayBuilder builder() {
        return new ArrayBuilder(4);
    }

    /** True when the list shows only part of a larger structure. */
    public boolean isPartialView() {
        return false;
    }

    /** Copies the elements into dst from offset on and returns the next free offset. */
    public int copyIntoArray(int offset, Object[] dst) {
        int n = size();
        for (int i = 0; i < n; i++) {
            dst[offset + i] = get(i);
        }
        return offset + n;
    }

    @Override
    public FrozenListIterator listIterator(int index) {
        if (index < 0 || index > size()) {
            throw new IndexOutOfBoundsException("index: " + index);
        }
        return new FrozenListIterator(this, index);
    }
}
