/*
 * Live entry of an IndexedMap: it keeps the key and reads or writes the value the map now holds
 * for it.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class IndexedMapEntry implements Map.Entry {
    public final IndexedMap map;
    public final Object key;

    public IndexedMapEntry(IndexedMap map, int index) {
        this.map = map;
        this.key = map.keyAt(index);
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.map.get(this.key);
    }

    @Override
    public final Object setValue(Object value) {
        return this.map.put(this.key, value);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Map.Entry && Objects.equals(this.key, ((Map.Entry) o).getKey())
                && Objects.equals(getValue(), ((Map.Entry) o).getValue());
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.key) ^ Objects.hashCode(getValue());
    }
}
