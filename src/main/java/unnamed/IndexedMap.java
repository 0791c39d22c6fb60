/*
 * Map whose entries sit in insertion order at positions 0..size-1. Every added or removed key
 * raises modCount by 32, which its iterators (IndexedMapIterator) check to fail fast.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * A small map that keeps keys and values in two parallel lists sharing one index, in insertion
 * order. Every lookup is a linear indexOf using equals, so null keys work and the cost grows with
 * size. Replacing a value keeps its position and leaves modCount alone, so
 * IndexedMapEntry.setValue does not break a running iterator.
 */
public final class IndexedMap extends AbstractMap {
    public final ArrayList keys = new ArrayList();
    public final ArrayList values = new ArrayList();
    /**
     * Kept equal to keys.size() by put and remove.
     */
    public int size;
    public int modCount;

    public final Object keyAt(int index) {
        return this.keys.get(index);
    }

    public final Object valueAt(int index) {
        return this.values.get(index);
    }

    @Override
    public final Object get(Object key) {
        int index = this.keys.indexOf(key);
        // A missing key and a key mapped to null both give null.
        return index < 0 ? null : this.values.get(index);
    }

    @Override
    public final Object put(Object key, Object value) {
        int index = this.keys.indexOf(key);
        if (index >= 0) {
            // An existing key keeps its slot; the old value is returned.
            return this.values.set(index, value);
        }
        this.keys.add(key);
        this.values.add(value);
        this.size++;
        this.modCount += 32;
        return null;
    }

    @Override
    public final Object remove(Object key) {
        int index = this.keys.indexOf(key);
        if (index < 0) {
            return null;
        }
        // Removing shifts every later entry down by one index, which is why
        // IndexedMapIterator.remove steps its cursor back.
        this.keys.remove(index);
        this.size--;
        this.modCount += 32;
        // The value is removed at the same index the key occupied, so the two lists stay aligned.
        return this.values.remove(index);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final Set entrySet() {
        // A new view is made on each call, but its size and iterator read the live map.
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new IndexedMapIterator(IndexedMap.this, (byte) 1);
            }

            @Override
            public int size() {
                return IndexedMap.this.size;
            }
        };
    }
}
