/*
 * An immutable hash set that keeps its elements in two places: a plain array read by size,
 * iteration and bulk copy, and an open-addressing table probed by contains. hashCode returns a
 * hash stored at construction rather than computing one. EMPTY uses the same empty array for both.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableHashSet extends ImmutableSet {
    public static final Object[] EMPTY_ARRAY;
    public static final ImmutableHashSet EMPTY;
    public final transient Object[] elements;
    public final transient int hash;
    public final transient Object[] table;
    /**
     * Applied to every probe index so that probing wraps within the table.
     */
    public final transient int mask;
    /**
     * Size of the set; only the first count entries of elements are copied out.
     */
    public final transient int count;

    static {
        EMPTY_ARRAY = new Object[0];
        EMPTY = new ImmutableHashSet(EMPTY_ARRAY, 0, ImmutableHashSet.EMPTY_ARRAY, 0, 0);
    }

    public ImmutableHashSet(final Object[] elements, final int hash, final Object[] table, final int mask, final int count) {
        super();
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.count = count;
    }

    @Override
    public final int copyIntoArray(final int destPos, final Object[] a) {
        final Object[] i = this.elements;
        final int count = this.count;
        // Copies count elements into a starting at destPos and returns the next free slot, e.g.
        // destPos 2 and count 3 fill 2..4 and return 5.
        System.arraycopy(i, 0, a, destPos, count);
        return destPos + count;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final boolean contains(final Object o) {
        // Null is never a member, and an empty table means an empty set.
        if (o != null) {
            final Object[] table = this.table;
            if (table.length != 0) {
                int hash = Ranges.hash(o);
                // Open addressing: probe until the element or an empty slot is found
                while (true) {
                    hash &= this.mask;
                    final Object candidate = table[hash];
                    // The loop ends only on an empty slot or a match, so the table must always
                    // keep at least one null slot.
                    if (candidate == null) {
                        return false;
                    }
                    if (candidate.equals(o)) {
                        return true;
                    }
                    hash++;
                }
            }
        }
        return false;
    }

    @Override
    public final int internalLength() {
        return this.count;
    }

    @Override
    public final int internalOffset() {
        // Elements start at index 0, and the set is never a view onto a larger array.
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final FrozenListIterator listIterator() {
        return this.asList().listIterator(0);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator();
    }

    @Override
    public final ImmutableList asImmutableList() {
        return ImmutableList.fromArray(this.count, this.elements);
    }

    @Override
    public final int size() {
        return this.count;
    }
}
