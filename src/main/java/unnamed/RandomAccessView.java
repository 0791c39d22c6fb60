/*
 * A CollectionView over a random-access list, marked RandomAccess itself.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessView extends CollectionView implements RandomAccess {
    public RandomAccessView(MapMultimap multimap, Object key, List list, CollectionView parent) {
        super(multimap, key, list, parent);
    }
}
