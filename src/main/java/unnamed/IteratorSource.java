/*
 * A lazily computed sequence: each iterator() call walks it from the start.
 */
package unnamed;

import java.util.Iterator;

public interface IteratorSource {
    Iterator iterator();
}
