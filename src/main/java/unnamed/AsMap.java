/*
 * The multimap as a map from key to its values (live CollectionViews). Removing a key, by remove,
 * through the entries or by clear, empties its values and lowers the multimap's totalSize.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves a key-to-values view over submap, which is either the multimap's whole backingMap or part
 * of it. Reads and entries hand out live views from multimap.wrap, so edits through a value view
 * write into the stored list. Each removal path, whether remove, an entry iterator's remove or
 * clear on a part, goes through drop. drop keeps totalSize equal to the number of values still
 * stored.
 */
public class AsMap extends AbstractMap {
    public final MapMultimap multimap;
    public final Map submap;

    public AsMap(MapMultimap multimap, Map submap) {
        this.multimap = multimap;
        this.submap = submap;
    }

    /** The key with a live view of its values, or null for a null entry. */
    public final Map.Entry wrapEntry(Map.Entry entry) {
        return entry == null ? null
                : new AbstractMap.SimpleImmutableEntry(entry.getKey(), this.multimap.wrap(entry.getKey(), (List) entry.getValue()));
    }

    /** Drops a removed key's values and returns a copy of them. */
    public final List drop(Collection values) {
        // The copy is taken first so the caller still gets the removed values after the stored
        // list, which live views may share, is emptied.
        List copy = new ArrayList(values);
        // This subtraction has to come before clear, because afterwards values.size() is 0. A key
        // holding 3 values lowers totalSize by 3.
        this.multimap.totalSize -= values.size();
        values.clear();
        return copy;
    }

    @Override
    public final Object get(Object key) {
        List values = (List) this.submap.get(key);
        return values == null ? null : this.multimap.wrap(key, values);
    }

    @Override
    public final boolean containsKey(Object key) {
        return this.submap.containsKey(key);
    }

    @Override
    public final Object remove(Object key) {
        Collection values = (Collection) this.submap.remove(key);
        return values == null ? null : drop(values);
    }

    @Override
    public final int size() {
        return this.submap.size();
    }

    @Override
    public final void clear() {
        // This is an identity check. Only the whole backing map goes to clearAll; a part is
        // emptied entry by entry so that totalSize drops by each removed key's count.
        if (this.submap == this.multimap.backingMap) {
            this.multimap.clearAll();
        } else {
            Iterator it = entrySet().iterator();
            while (it.hasNext()) {
                it.next();
                it.remove();
            }
        }
    }

    @Override
    public final Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                final Iterator entries = AsMap.this.submap.entrySet().iterator();
                return new Iterator() {
                    Collection current;

                    @Override
                    public boolean hasNext() {
                        return entries.hasNext();
                    }

                    @Override
                    public Object next() {
                        Map.Entry entry = (Map.Entry) entries.next();
                        // The stored list is kept here because wrapEntry returns only a view, and
                        // remove needs the real list to pass to drop.
                        this.current = (Collection) entry.getValue();
                        return wrapEntry(entry);
                    }

                    @Override
                    public void remove() {
                        // The key leaves the submap first; then its list is cleared and its count
                        // taken off totalSize.
                        entries.remove();
                        drop(this.current);
                    }
                };
            }

            @Override
            public int size() {
                return AsMap.this.submap.size();
            }
        };
    }
}
