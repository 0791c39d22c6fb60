/*
 * Wraps a key object together with two flags and a Handlers store, and takes equality and hashing
 * from the key alone.
 */
package unnamed;

public final class KeyHolder {
    public boolean hasPendingKey;
    public boolean hasSeenKey;
    public final Object key;
    public Handlers store;

    public KeyHolder(Object key) {
        this.key = key;
        this.store = new Handlers();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class<?> cls = obj.getClass();
        // Only an exact KeyHolder matches, and the flags and store are ignored, in line with
        // hashCode; the key must be non-null because both methods dereference it.
        if (KeyHolder.class != cls) {
            return false;
        }
        Object key = ((KeyHolder)obj).key;
        return this.key.equals(key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
