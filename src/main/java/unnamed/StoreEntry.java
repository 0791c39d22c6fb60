/*
 * An entry kept in a LongSparseStore (cues with their timing).
 */
package unnamed;

public interface StoreEntry {
}
