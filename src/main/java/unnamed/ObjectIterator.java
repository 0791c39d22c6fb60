/*
 * Iterates an IteratorSource, taking a fresh walk of it on construction.
 */
package unnamed;

import java.util.Iterator;

public final class ObjectIterator implements Iterator {
    public final Iterator walk;

    public ObjectIterator(IteratorSource source) {
        this.walk = source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.walk.hasNext();
    }

    @Override
    public final Object next() {
        return this.walk.next();
    }
}
