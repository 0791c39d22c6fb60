/*
 * Base of the multimap: caches its map and key-set views, and hands out each key's values as a
 * live CollectionView (a new key's list is stored only once it holds a value).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

public abstract class AbstractMultimap {
    public final int expectedValuesPerKey;
    public transient Map asMap;
    public transient Set keySet;

    public AbstractMultimap(int expectedValuesPerKey) {
        this.expectedValuesPerKey = expectedValuesPerKey;
    }

    public abstract Map createAsMap();

    public abstract Set createKeySet();

    public final Map asMap() {
        Map map = this.asMap;
        return map == null ? (this.asMap = createAsMap()) : map;
    }

    /** The keys holding at least one value; removing a key drops all its values. */
    public final Set keySet() {
        Set set = this.keySet;
        return set == null ? (this.keySet = createKeySet()) : set;
    }

    public final int size() {
        return ((MapMultimap) this).totalSize;
    }

    public final boolean put(Object key, Object value) {
        return get(key).add(value);
    }

    public final List get(Object key) {
        List values = (List) ((MapMultimap) this).backingMap.get(key);
        return wrap(key, values == null ? new ArrayList(this.expectedValuesPerKey) : values);
    }

    public final CollectionView wrap(Object key, List values) {
        MapMultimap multimap = (MapMultimap) this;
        return values instanceof RandomAccess ? new RandomAccessView(multimap, key, values, null)
                : new CollectionView(multimap, key, values, null);
    }
}
