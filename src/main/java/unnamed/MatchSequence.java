/*
 * The matches of a regular expression as a sequence: seed gives the first match (or null), and
 * each following one comes from MatchStep.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MatchSequence implements IteratorSource {
    public final Task seed;

    public MatchSequence(Task seed) {
        this.seed = seed;
    }

    @Override
    public final Iterator iterator() {
        return new Iterator() {
            Object next = MatchSequence.this.seed.execute();

            @Override
            public boolean hasNext() {
                return this.next != null;
            }

            @Override
            public Object next() {
                if (this.next == null) {
                    throw new NoSuchElementException();
                }
                Object current = this.next;
                this.next = MatchStep.INSTANCE.invoke(current);
                return current;
            }
        };
    }
}
