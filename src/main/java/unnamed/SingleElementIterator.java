/*
 * Read-only iterator that yields one element once.
 */
package unnamed;

public final class SingleElementIterator extends ReadOnlyIterator {
    public SingleElementIterator(Object element) {
        super(new Object[] {element}, (byte) 1);
    }
}
