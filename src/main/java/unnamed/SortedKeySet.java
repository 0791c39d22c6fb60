/*
 * KeySet over a sorted backing map: keys keep its order and range views stay live.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedKeySet extends KeySet implements SortedSet {
    public SortedKeySet(MapMultimap multimap, SortedMap submap) {
        super(multimap, submap);
    }

    /**
     * The cast relies on the backing map being the SortedMap handed to the constructor, which
     * headSet, tailSet and subSet also pass.
     */
    public final SortedMap sorted() {
        return (SortedMap) this.submap;
    }

    @Override
    public final Comparator comparator() {
        return sorted().comparator();
    }

    @Override
    public final Object first() {
        // Throws NoSuchElementException when the backing map is empty, as last does.
        return sorted().firstKey();
    }

    @Override
    public final Object last() {
        return sorted().lastKey();
    }

    @Override
    public SortedSet headSet(Object toElement) {
        // Only keys strictly below toElement are kept. For example, with keys 1, 3 and 5,
        // headSet(3) is {1}.
        return new SortedKeySet(this.multimap, sorted().headMap(toElement));
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        return new SortedKeySet(this.multimap, sorted().tailMap(fromElement));
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        // The lower bound is inclusive and the upper bound exclusive, so with keys 1, 3 and 5,
        // subSet(3, 5) is {3}.
        return new SortedKeySet(this.multimap, sorted().subMap(fromElement, toElement));
    }
}
