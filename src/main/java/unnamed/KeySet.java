/*
 * The multimap's keys, read from its map's entries. Removing a key, directly, through the iterator
 * or by clear, empties its values and lowers the multimap's totalSize.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class KeySet extends AbstractSet {
    public final MapMultimap multimap;
    public final Map submap;

    public KeySet(MapMultimap multimap, Map submap) {
        this.multimap = multimap;
        this.submap = submap;
    }

    /** Empties the values of a key that left the map. */
    public final int drop(Collection values) {
        int count = values == null ? 0 : values.size();
        this.multimap.totalSize -= count;
        if (count > 0) {
            values.clear();
        }
        return count;
    }

    public final Iterator keys(final Iterator entries) {
        return new Iterator() {
            Map.Entry current;

            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public Object next() {
                this.current = (Map.Entry) entries.next();
                return this.current.getKey();
            }

            @Override
            public void remove() {
                entries.remove();
                drop((Collection) this.current.getValue());
            }
        };
    }

    @Override
    public final Iterator iterator() {
        return keys(this.submap.entrySet().iterator());
    }

    @Override
    public final int size() {
        return this.submap.size();
    }

    @Override
    public final boolean contains(Object key) {
        return this.submap.containsKey(key);
    }

    @Override
    public final boolean remove(Object key) {
        return drop((Collection) this.submap.remove(key)) > 0;
    }
}
