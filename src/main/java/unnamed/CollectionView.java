/*
 * Presents the values stored under one key of a MapMultimap as a live List and keeps the
 * multimap's backing map and totalSize in step with every change. Each operation first refreshes
 * the delegate, so a view made while the key was empty picks up a collection stored later.
 * Mutators put the key back in the map when its collection goes from empty to non-empty, and
 * remove the key when the collection becomes empty. Sublists are views too: they share the root
 * key, pass map updates to their root, and fail with ConcurrentModificationException once the
 * root's delegate has been replaced.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class CollectionView extends AbstractCollection implements List {
    public final MapMultimap rootMap;
    /**
     * The same multimap as rootMap; methods use either field for totalSize updates.
     */
    public final MapMultimap map;
    public final Object key;
    /**
     * Not final, because refreshDelegate can swap in the collection later found in the map.
     */
    public Collection delegate;
    /**
     * For sublists this is always the root view: subList passes its own parent when it has one, or
     * itself otherwise.
     */
    public final CollectionView parent;
    /**
     * The parent's delegate as captured at creation; refreshDelegate compares it with the parent's
     * current delegate to detect replacement.
     */
    public final Collection expectedDelegate;

    public CollectionView(MapMultimap multimap, Object obj, List list, CollectionView parent) {
        this.rootMap = multimap;
        this.map = multimap;
        this.key = obj;
        this.delegate = list;
        this.parent = parent;
        this.expectedDelegate = parent == null ? null : parent.delegate;
    }

    /**
     * If the delegate collection is empty, but the multimap has values for the
     * key, replace the delegate with the new collection for the key.
     *
     * <p>For a subcollection, refresh its ancestors and validate that access to
     * the subcollection is still allowed.
     */
    public final void refreshDelegate() {
        CollectionView parent = this.parent;
        if (parent != null) {
            // a subcollection refreshes through its ancestors and becomes invalid
            // once its parent's delegate has been replaced
            parent.refreshDelegate();
            if (parent.delegate != this.expectedDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (this.delegate.isEmpty()) {
            // MapMultimap never stores empty collections, so a size 0 collection needs
            // to be an empty collection that we should refresh
            Collection collection = (Collection) this.map.backingMap.get(this.key);
            if (collection != null) {
                this.delegate = collection;
            }
        }
    }

    /** Puts the root delegate back into the multimap under this key. */
    public final void syncToMap() {
        CollectionView parent = this.parent;
        if (parent != null) {
            parent.syncToMap();
        } else {
            MapMultimap multimap = map;
            // Reached after an add makes an empty collection non-empty, because the map holds no
            // empty collections under their key.
            multimap.backingMap.put(key, delegate);
        }
    }

    @Override
    public final boolean add(Object obj) {
        refreshDelegate();
        // Emptiness is read before adding, so that only the first element triggers syncToMap.
        boolean  isEmpty = this.delegate.isEmpty();
        boolean zAdd = this.delegate.add(obj);
        if (zAdd) {
            MapMultimap multimap = map;
            multimap.totalSize++;
            if (isEmpty) {
                syncToMap();
            }
        }
        return zAdd;
    }

    @Override
    public final boolean addAll(int i2, Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        // size() refreshes the delegate before the add. The difference from the new size is the
        // count actually added: 3 before and 5 after adds 2 to totalSize.
        int  size = size();
        boolean zAddAll = ((List) this.delegate).addAll(i2, collection);
        if (zAddAll) {
            int size2 = this.delegate.size() - size;
            MapMultimap multimap = this.rootMap;
            multimap.totalSize = size2 + multimap.totalSize;
            if (size == 0) {
                syncToMap();
            }
        }
        return zAddAll;
    }

    /**
     * Once the root collection is empty, removes its key from the multimap;
     * a subcollection defers this to its ancestors.
     */
    public final void removeEmptyDelegate() {
        CollectionView parent = this.parent;
        if (parent != null) {
            parent.removeEmptyDelegate();
        } else if (this.delegate.isEmpty()) {
            MapMultimap multimap = this.map;
            multimap.backingMap.remove(this.key);
        }
    }
    @Override
    public final void clear() {
        // size() both refreshes the delegate and gives the count to subtract from totalSize;
        // clearing an already empty view changes nothing.
        int  size = size();
        if (size == 0) {
            return;
        }
        this.delegate.clear();
        MapMultimap multimap = this.map;
        multimap.totalSize -= size;
        removeEmptyDelegate();
    }

    @Override
    public final boolean contains(Object obj) {
        refreshDelegate();
        return this.delegate.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        refreshDelegate();
        return this.delegate.containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        refreshDelegate();
        return this.delegate.equals(obj);
    }

    @Override
    public final Object get(int i2) {
        refreshDelegate();
        return ((List) this.delegate).get(i2);
    }

    @Override
    public final int hashCode() {
        refreshDelegate();
        return this.delegate.hashCode();
    }

    @Override
    public final int indexOf(Object obj) {
        refreshDelegate();
        return ((List) this.delegate).indexOf(obj);
    }

    @Override
    public final Iterator iterator() {
        refreshDelegate();
        return new CollectionIterator(this);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        refreshDelegate();
        return ((List) this.delegate).lastIndexOf(obj);
    }

    @Override
    public final ListIterator listIterator() {
        refreshDelegate();
        return new CollectionListIterator(this);
    }

    @Override
    public final  boolean remove(Object key) {
        refreshDelegate();
        boolean zRemove = this.delegate.remove(key);
        if (zRemove) {
            MapMultimap multimap = this.map;
            multimap.totalSize--;
            removeEmptyDelegate();
        }
        return zRemove;
    }

    @Override
    public final  boolean removeAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int  size = size();
        boolean zRemoveAll = this.delegate.removeAll(collection);
        if (zRemoveAll) {
            // size2 is zero or negative here; for example, 5 before and 2 after lowers totalSize
            // by 3.
            int size2 = this.delegate.size() - size;
            MapMultimap multimap = this.map;
            multimap.totalSize = size2 + multimap.totalSize;
            removeEmptyDelegate();
        }
        return zRemoveAll;
    }

    @Override
    public final  boolean retainAll(Collection collection) {
        // Throws NullPointerException for a null argument before anything changes.
        collection.getClass();
        int  size = size();
        boolean zRetainAll = this.delegate.retainAll(collection);
        if (zRetainAll) {
            int size2 = this.delegate.size() - size;
            MapMultimap multimap = this.map;
            multimap.totalSize = size2 + multimap.totalSize;
            removeEmptyDelegate();
        }
        return zRetainAll;
    }

    @Override
    public final Object set(int i2, Object key) {
        refreshDelegate();
        return ((List) this.delegate).set(i2, key);
    }

    @Override
    public final int size() {
        refreshDelegate();
        return this.delegate.size();
    }

    @Override
    public final List subList(int i, int i2) {
        refreshDelegate();
        // The new view keeps RandomAccess when the backing sublist has it, by using
        // RandomAccessView.
        List list = ((List) this.delegate).subList(i, i2);
        CollectionView parent = this.parent;
        if (parent == null) {
            parent = this;
        }
        MapMultimap multimap = this.rootMap;
        Object obj = this.key;
        if (list instanceof RandomAccess) {
            return new RandomAccessView(multimap, obj, list, parent);
        }
        return new CollectionView(multimap, obj, list, parent);
    }

    @Override
    public final String toString() {
        refreshDelegate();
        return this.delegate.toString();
    }

    @Override
    public final ListIterator listIterator(int index) {
        refreshDelegate();
        return new CollectionListIterator(this, index);
    }
    @Override
    public final Object remove(int i2) {
        refreshDelegate();
        // totalSize drops without a success check, because List.remove(int) either removes one
        // element or throws.
        Object objRemove = ((List) this.delegate).remove(i2);
        MapMultimap multimap = this.rootMap;
        multimap.totalSize--;
        removeEmptyDelegate();
        return objRemove;
    }

    @Override
    public final void add(int i2, Object obj) {
        refreshDelegate();
        boolean  isEmpty = this.delegate.isEmpty();
        ((List) this.delegate).add(i2, obj);
        MapMultimap multimap = this.rootMap;
        multimap.totalSize++;
        if (isEmpty) {
            syncToMap();
        }
    }

    @Override
    public final  boolean addAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int  size = size();
        boolean zAddAll = this.delegate.addAll(collection);
        if (zAddAll) {
            int size2 = this.delegate.size() - size;
            MapMultimap multimap = this.map;
            multimap.totalSize = size2 + multimap.totalSize;
            if (size == 0) {
                syncToMap();
            }
        }
        return zAddAll;
    }
}
