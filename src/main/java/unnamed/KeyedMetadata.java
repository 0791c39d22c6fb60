/*
 * Metadata entry that carries a string key and reports the same fixed integer type code from
 * getType.
 */
package unnamed;

/** Metadata entry identified by a string key. */
public final class KeyedMetadata implements TypedEntry {

    public final String key;

    public KeyedMetadata(String key) {
        this.key = key;
    }

    @Override
    public int getType() {
        return 1852994675;
    }

}
