/*
 * AsMap over a sorted backing map: keys keep its order and range views stay live.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;

public class SortedAsMap extends AsMap implements SortedMap {
    public SortedAsMap(MapMultimap multimap, SortedMap submap) {
        super(multimap, submap);
    }

    /**
     * The cast relies on the backing map being the SortedMap handed to the constructor, which
     * every range view below also passes.
     */
    public final SortedMap sorted() {
        return (SortedMap) this.submap;
    }

    @Override
    public final Comparator comparator() {
        // A null comparator means the backing map orders its keys naturally.
        return sorted().comparator();
    }

    @Override
    public final Object firstKey() {
        // Throws NoSuchElementException when the backing map is empty, as lastKey does.
        return sorted().firstKey();
    }

    @Override
    public final Object lastKey() {
        return sorted().lastKey();
    }

    @Override
    public SortedMap headMap(Object toKey) {
        // The range views wrap the backing map's own live views and share the same multimap. For
        // example, with keys 1, 3 and 5, headMap(3) holds only 1.
        return new SortedAsMap(this.multimap, sorted().headMap(toKey));
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        return new SortedAsMap(this.multimap, sorted().tailMap(fromKey));
    }

    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        return new SortedAsMap(this.multimap, sorted().subMap(fromKey, toKey));
    }
}
