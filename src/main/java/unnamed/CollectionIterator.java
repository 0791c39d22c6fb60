/*
 * Iterator of a CollectionView: it fails once the view's delegate was replaced, and its remove
 * keeps the multimap's totalSize and key in step.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Wraps the iterator of a view's delegate and remembers which collection that delegate was at
 * creation. hasNext and next first check that the view still holds that same collection, and throw
 * ConcurrentModificationException otherwise. remove skips that check; it removes through the
 * wrapped iterator and takes one off the multimap's totalSize.
 */
public class CollectionIterator implements Iterator {
    public final CollectionView view;
    public final Iterator delegateIterator;
    public final Collection originalDelegate;

    public CollectionIterator(CollectionView view) {
        this(view, view.delegate.iterator());
    }

    public CollectionIterator(CollectionView view, Iterator delegateIterator) {
        this.view = view;
        this.delegateIterator = delegateIterator;
        this.originalDelegate = view.delegate;
    }

    public final void validate() {
        // refreshDelegate runs before the identity comparison, so the check uses the delegate as
        // that call leaves it.
        this.view.refreshDelegate();
        if (this.view.delegate != this.originalDelegate) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        validate();
        return this.delegateIterator.hasNext();
    }

    @Override
    public final Object next() {
        validate();
        return this.delegateIterator.next();
    }

    @Override
    public final void remove() {
        this.delegateIterator.remove();
        // This runs only after the delegate's remove returns, so a remove that throws leaves
        // totalSize unchanged.
        this.view.map.totalSize--;
        // The possibly now-empty list then goes to the view's removeEmptyDelegate.
        this.view.removeEmptyDelegate();
    }
}
