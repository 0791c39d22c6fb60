/*
 * The multimap's keys, each repeated once per value it holds; count tells how many.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MultimapKeys extends AbstractCollection {
    public final MapMultimap multimap;

    public MultimapKeys(MapMultimap multimap) {
        this.multimap = multimap;
    }

    public final int count(Object key) {
        Collection values = (Collection) this.multimap.backingMap.get(key);
        return values == null ? 0 : values.size();
    }

    @Override
    public final Iterator iterator() {
        final Iterator entries = this.multimap.backingMap.entrySet().iterator();
        return new Iterator() {
            Object key;
            int left;

            @Override
            public boolean hasNext() {
                return this.left > 0 || entries.hasNext();
            }

            @Override
            public Object next() {
                if (this.left == 0) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    this.key = entry.getKey();
                    this.left = ((Collection) entry.getValue()).size();
                }
                this.left--;
                return this.key;
            }
        };
    }

    @Override
    public final int size() {
        return this.multimap.totalSize;
    }
}
