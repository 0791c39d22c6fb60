/*
 * Sequence helpers: asSequence wraps an iterator as a sequence that can be walked once; toList
 * walks a sequence into a new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SequenceUtil {
    public static IteratorSource asSequence(Iterator iterator) {
        return () -> iterator;
    }

    public static List toList(IteratorSource sequence) {
        ArrayList list = new ArrayList();
        Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }
}
