/*
 * Iterator over either a ReadOnlyList (kind 0) or an Object array (any other kind), advancing a
 * shared position counter. remove always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ReadOnlyIterator implements Iterator {
    public final byte kind;
    public int position;
    public final Object source;

    public ReadOnlyIterator(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.position < ((ReadOnlyList) this.source).count();
            default:
                return this.position < ((Object[]) this.source).length;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Post-increment returns the element at the current position and then advances.
                return ((ReadOnlyList) this.source).get(this.position++);
            default:
                try {
                    return ((Object[]) this.source)[this.position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // The failed access had already advanced the position, so it is stepped back.
                    // hasNext then stays false, and repeated calls keep throwing
                    // NoSuchElementException.
                    this.position--;
                    throw new NoSuchElementException(e.getMessage());
                }
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
