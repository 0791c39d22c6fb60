/*
 * Walks an IntRange; hasNext tells whether nextInt() has another value.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Hands out ints from first by step up to last: the constructor decides whether there is any
 * value, nextInt returns next and moves it on, and next() boxes that result.
 */
public final class IntIterator implements Iterator {
    public final int last;
    public final int step;
    public boolean hasNext;
    public int next;

    public IntIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        // Non-empty when first has not passed last in the step's direction, e.g. 5 to 3 with step
        // -1.
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    public final int nextInt() {
        if (!this.hasNext) {
            throw new NoSuchElementException();
        }
        int value = this.next;
        if (value == this.last) {
            this.hasNext = false;
        } else {
            this.next += this.step;
        }
        return value;
    }

    @Override
    public final Integer next() {
        return nextInt();
    }
}
