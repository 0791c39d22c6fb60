/*
 * List iterator of a CollectionView; add keeps the multimap's totalSize and key in step.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

/**
 * Wraps a list iterator of the view's delegate list, so the delegate must be a List. Every call
 * goes through listIterator(), which runs validate() before handing out that iterator. Moves,
 * index queries and set pass straight through. Only add changes the multimap's bookkeeping.
 */
public final class CollectionListIterator extends CollectionIterator implements ListIterator {
    public CollectionListIterator(CollectionView view) {
        this(view, 0);
    }

    public CollectionListIterator(CollectionView view, int index) {
        // The index is handed to the delegate's listIterator, so it must lie in 0..size; a
        // CollectionListIterator(view) starts before the first element.
        super(view, ((List) view.delegate).listIterator(index));
    }

    public final ListIterator listIterator() {
        validate();
        return (ListIterator) this.delegateIterator;
    }

    @Override
    public final boolean hasPrevious() {
        return listIterator().hasPrevious();
    }

    @Override
    public final Object previous() {
        return listIterator().previous();
    }

    @Override
    public final int nextIndex() {
        return listIterator().nextIndex();
    }

    @Override
    public final int previousIndex() {
        return listIterator().previousIndex();
    }

    @Override
    public final void set(Object value) {
        listIterator().set(value);
    }

    @Override
    public final void add(Object value) {
        // Read before the add, because afterwards the view is never empty. Only a view that goes
        // from empty to one element calls syncToMap, and it does so after the element is in.
        boolean wasEmpty = this.view.isEmpty();
        listIterator().add(value);
        this.view.map.totalSize++;
        if (wasEmpty) {
            this.view.syncToMap();
        }
    }
}
