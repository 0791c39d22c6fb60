/*
 * Base of the read-only sets: mutators throw (from AbstractSet), the list view is made once by
 * asImmutableList and cached, and toArray copies from the backing array when there is one.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public abstract class ImmutableSet extends AbstractSet {
    public transient ImmutableList cachedList;

    /**
     * The set of the first n elements without repeats, in first-seen order: a hash set whose table
     * stays at most half full, so a probe always meets an empty slot.
     */
    public static ImmutableSet of(int n, Object... elements) {
        if (n == 0) {
            return ImmutableHashSet.EMPTY;
        }
        Object[] table = new Object[Integer.highestOneBit(Math.max(n - 1, 1)) << 2];
        Object[] unique = new Object[n];
        int mask = table.length - 1;
        int count = 0;
        int hash = 0;
        for (int i = 0; i < n; i++) {
            Object element = Objects.requireNonNull(elements[i]);
            for (int j = Ranges.hash(element); ; j++) {
                Object slot = table[j & mask];
                if (slot == null) {
                    table[j & mask] = element;
                    unique[count++] = element;
                    hash += element.hashCode();
                    break;
                }
                if (slot.equals(element)) {
                    break;
                }
            }
        }
        return count == 1 ? new SingletonFrozenSet(unique[0])
                : new ImmutableHashSet(Arrays.copyOf(unique, count), hash, table, mask, count);
    }

    /** An immutable set that is not a view is returned as is; other collections are copied. */
    public static ImmutableSet copyOf(Collection collection) {
        if (collection instanceof ImmutableSet && !((ImmutableSet) collection).isPartialView()) {
            return (ImmutableSet) collection;
        }
        Object[] elements = collection.toArray();
        return of(elements.length, elements);
    }

    /** Copies the elements into dst from offset on and returns the next free offset. */
    public abstract int copyIntoArray(int offset, Object[] dst);

    public abstract boolean isPartialView();

    /** The cached list view of the elements, in iteration order. */
    public final ImmutableList list() {
        ImmutableList list = this.cachedList;
        return list == null ? (this.cachedList = asImmutableList()) : list;
    }

    public ImmutableList asList() {
        return list();
    }

    /** Makes the list view; list() caches it. */
    public ImmutableList asImmutableList() {
        return ImmutableList.fromArray(size(), toArray());
    }

    public FrozenListIterator listIterator() {
        return asList().listIterator(0);
    }

    public ReadOnlyIterator singletonIterator() {
        return new ReadOnlyIterator(toArray(), (byte) 1);
    }

    /** The array holding the elements, or null when there is none. */
    public Object[] internalArray() {
        return null;
    }

    public int internalOffset() {
        return 0;
    }

    public int internalLength() {
        return 0;
    }

    @Override
    public Object[] toArray() {
        Object[] internal = internalArray();
        if (internal != null) {
            int from = internalOffset();
            return Arrays.copyOfRange(internal, from, from + internalLength());
        }
        Object[] out = new Object[size()];
        copyIntoArray(0, out);
        return out;
    }
}
