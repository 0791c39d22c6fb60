/*
 * Adapts an IteratorSource to Iterable: each iterator() call returns a new ObjectIterator over the
 * same source.
 */
package unnamed;

import java.util.Iterator;

public final class ObjectIterable implements Iterable {
    public final IteratorSource source;

    public ObjectIterable(IteratorSource source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return new ObjectIterator(source);
    }
}
