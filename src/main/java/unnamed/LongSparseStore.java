/*
 * Store keyed by long values, with insertion, removal, lookup and neighbouring-key queries.
 */
package unnamed;

public interface LongSparseStore {
   void clear();

   boolean insert(StoreEntry entry, long key);
   
   void removeKey(long key);

   ImmutableList getEntry(long key);

   long ceilingKey(long key);

   long floorKey(long key);
}
