/*
 * AsMap over a navigable backing map: neighbour lookups return live views, and pollFirstEntry and
 * pollLastEntry remove the key with all its values.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;

/**
 * Exposes a multimap's keys, each mapped to its value collection, as a NavigableMap by delegating
 * to a navigable backing map. Key lookups pass straight through, and entry lookups go through
 * wrapEntry. Every range or descending call wraps the backing map's own view in a new
 * NavigableAsMap over the same multimap, so changes made through it reach the backing map. The
 * poll methods read the end entry through an iterator, hand its values to drop, and remove the key
 * through that same iterator.
 */
public final class NavigableAsMap extends SortedAsMap implements NavigableMap {
    public NavigableAsMap(MapMultimap multimap, NavigableMap submap) {
        super(multimap, submap);
    }

    /**
     * The constructor only accepts a NavigableMap, which is what this cast relies on.
     */
    public final NavigableMap navigable() {
        return (NavigableMap) this.submap;
    }

    /**
     * Keeps the same multimap, so a sub-range or descending view still works on the same data.
     */
    public final NavigableAsMap view(NavigableMap map) {
        return new NavigableAsMap(this.multimap, map);
    }

    /**
     * An empty iterator gives null, so polling an empty map returns null as NavigableMap requires.
     */
    public final Map.Entry poll(Iterator entries) {
        if (!entries.hasNext()) {
            return null;
        }
        Map.Entry entry = (Map.Entry) entries.next();
        // Key and values are read before entries.remove, because an entry of the backing map need
        // not stay valid once its mapping is removed.
        Map.Entry result = new SimpleImmutableEntry(entry.getKey(), drop((Collection) entry.getValue()));
        entries.remove();
        return result;
    }

    @Override
    public final Map.Entry lowerEntry(Object key) {
        return wrapEntry(navigable().lowerEntry(key));
    }

    @Override
    public final Object lowerKey(Object key) {
        return navigable().lowerKey(key);
    }

    @Override
    public final Map.Entry floorEntry(Object key) {
        return wrapEntry(navigable().floorEntry(key));
    }

    @Override
    public final Object floorKey(Object key) {
        return navigable().floorKey(key);
    }

    @Override
    public final Map.Entry ceilingEntry(Object key) {
        return wrapEntry(navigable().ceilingEntry(key));
    }

    @Override
    public final Object ceilingKey(Object key) {
        return navigable().ceilingKey(key);
    }

    @Override
    public final Map.Entry higherEntry(Object key) {
        return wrapEntry(navigable().higherEntry(key));
    }

    @Override
    public final Object higherKey(Object key) {
        return navigable().higherKey(key);
    }

    @Override
    public final Map.Entry firstEntry() {
        return wrapEntry(navigable().firstEntry());
    }

    @Override
    public final Map.Entry lastEntry() {
        return wrapEntry(navigable().lastEntry());
    }

    @Override
    public final Map.Entry pollFirstEntry() {
        return poll(navigable().entrySet().iterator());
    }

    @Override
    public final Map.Entry pollLastEntry() {
        // The descending view's iterator starts at the highest key, and removing through it
        // removes that key from the backing map.
        return poll(navigable().descendingMap().entrySet().iterator());
    }

    @Override
    public final NavigableMap descendingMap() {
        return view(navigable().descendingMap());
    }

    @Override
    public final NavigableSet navigableKeySet() {
        return new NavigableKeySet(this.multimap, navigable());
    }

    @Override
    public final NavigableSet descendingKeySet() {
        return descendingMap().navigableKeySet();
    }

    @Override
    public final NavigableMap subMap(Object fromKey, boolean fromInclusive, Object toKey, boolean toInclusive) {
        return view(navigable().subMap(fromKey, fromInclusive, toKey, toInclusive));
    }

    @Override
    public final NavigableMap headMap(Object toKey, boolean inclusive) {
        return view(navigable().headMap(toKey, inclusive));
    }

    @Override
    public final NavigableMap tailMap(Object fromKey, boolean inclusive) {
        return view(navigable().tailMap(fromKey, inclusive));
    }

    /**
     * Follows the SortedMap bounds: with keys 1, 2 and 3, headMap(2) holds only 1, tailMap(2)
     * holds 2 and 3, and subMap(1, 3) holds 1 and 2.
     */
    @Override
    public final SortedMap headMap(Object toKey) {
        return headMap(toKey, false);
    }

    @Override
    public final SortedMap tailMap(Object fromKey) {
        return tailMap(fromKey, true);
    }

    @Override
    public final SortedMap subMap(Object fromKey, Object toKey) {
        return subMap(fromKey, true, toKey, false);
    }
}
