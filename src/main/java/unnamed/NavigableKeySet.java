/*
 * KeySet over a navigable backing map: neighbour lookups, and pollFirst and pollLast, which
 * remove the key with all its values.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedSet;

/**
 * Presents a multimap's keys as a NavigableSet by delegating to a navigable backing map. Neighbour
 * lookups return the backing map's keys directly. Descending and range calls wrap the backing
 * map's matching view in a new NavigableKeySet, so they stay live. pollFirst and pollLast remove
 * the first or last key through an ascending or descending iterator.
 */
public final class NavigableKeySet extends SortedKeySet implements NavigableSet {
    public NavigableKeySet(MapMultimap multimap, NavigableMap submap) {
        super(multimap, submap);
    }

    public final NavigableMap navigable() {
        return (NavigableMap) this.submap;
    }

    public final NavigableKeySet view(NavigableMap map) {
        return new NavigableKeySet(this.multimap, map);
    }

    /**
     * Used for both ends: an empty iterator gives null, otherwise the key is removed through the
     * iterator it came from.
     */
    public static Object poll(Iterator keys) {
        if (!keys.hasNext()) {
            return null;
        }
        Object key = keys.next();
        keys.remove();
        return key;
    }

    @Override
    public final Object lower(Object e) {
        return navigable().lowerKey(e);
    }

    @Override
    public final Object floor(Object e) {
        return navigable().floorKey(e);
    }

    @Override
    public final Object ceiling(Object e) {
        return navigable().ceilingKey(e);
    }

    @Override
    public final Object higher(Object e) {
        return navigable().higherKey(e);
    }

    @Override
    public final Object pollFirst() {
        return poll(iterator());
    }

    @Override
    public final Object pollLast() {
        // descendingIterator is the ascending iterator of a view over descendingMap, so its first
        // key is the highest one.
        return poll(descendingIterator());
    }

    @Override
    public final NavigableSet descendingSet() {
        return view(navigable().descendingMap());
    }

    @Override
    public final Iterator descendingIterator() {
        return descendingSet().iterator();
    }

    @Override
    public final NavigableSet subSet(Object from, boolean fromInclusive, Object to, boolean toInclusive) {
        return view(navigable().subMap(from, fromInclusive, to, toInclusive));
    }

    @Override
    public final NavigableSet headSet(Object to, boolean inclusive) {
        return view(navigable().headMap(to, inclusive));
    }

    @Override
    public final NavigableSet tailSet(Object from, boolean inclusive) {
        return view(navigable().tailMap(from, inclusive));
    }

    /**
     * With keys 1, 2 and 3, headSet(2) is {1}, tailSet(2) is {2, 3}, and subSet(1, 3) is {1, 2}.
     */
    @Override
    public final SortedSet headSet(Object to) {
        return headSet(to, false);
    }

    @Override
    public final SortedSet tailSet(Object from) {
        return tailSet(from, true);
    }

    @Override
    public final SortedSet subSet(Object from, Object to) {
        return subSet(from, true, to, false);
    }
}
