/*
 * Read-only map stored as alternating keys and values in one array; its entries are read through
 * an ImmutableEntrySet.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Each lookup scans the stored keys in order, so get takes time in proportion to size, while
 * entrySet builds a new insertion-ordered copy of the entries on every call.
 */
public final class AlternatingMap extends ParamSet {
    public final transient Object[] keysAndValues;
    public final transient int size;

    public AlternatingMap(Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
    }

    @Override
    public final Set entrySet() {
        return Collections.unmodifiableSet(new LinkedHashSet(new ImmutableEntrySet(this)));
    }

    @Override
    public final Object get(Object key) {
        // Keys sit at even indexes, each value in the slot right after its key; with size 2 the
        // loop checks slots 0 and 2 and returns slot 1 or 3.
        for (int i = 0; i < this.size * 2; i += 2) {
            if (this.keysAndValues[i].equals(key)) {
                return this.keysAndValues[i + 1];
            }
        }
        return null;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
