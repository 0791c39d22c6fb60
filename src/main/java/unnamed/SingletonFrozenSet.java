/*
 * An immutable set holding exactly one non-null element. Size, membership, iteration and the list
 * view all come from that element, and its hash equals that of a set whose only member it is.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonFrozenSet extends ImmutableSet {

    public final transient Object element;

    @Override
    public final ImmutableList asList() {
        return ImmutableList.of(this.element);
    }

    @Override
    public final int copyIntoArray(int i, Object[] objArr) {
        // Writes the element at offset i and returns the next free offset, so callers can chain
        // copies into one array.
        objArr[i] = this.element;
        return i + 1;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean contains(Object obj) {
        // Uses the stored element's equals, so a null argument gives false.
        boolean zEquals = this.element.equals(obj);
        return zEquals;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final ReadOnlyIterator singletonIterator() {
        return new SingleElementIterator(this.element);
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final String toString() {
        return "[" + this.element.toString() + ']';
    }

    @Override
    public final Iterator iterator() {
        return singletonIterator();
    }

    public SingletonFrozenSet(Object obj) {
        // getClass dereferences obj, so null is rejected with a NullPointerException before it is
        // stored.
        obj.getClass();
        this.element = obj;
    }
}
