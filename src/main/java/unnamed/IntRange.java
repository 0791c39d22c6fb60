/*
 * The ints from first to last (both included) in steps of step; empty when first is past last.
 * Iterating yields an IntIterator.
 */
package unnamed;

import java.util.Iterator;

public final class IntRange implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    public IntRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public final Iterator iterator() {
        return new IntIterator(this.first, this.last, this.step);
    }
}
