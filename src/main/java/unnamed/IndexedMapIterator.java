/*
 * Iterates an IndexedMap by position, returning the key, an entry view or the value at each index
 * according to mode, and can remove the last returned entry. It fails fast: next() and remove()
 * throw ConcurrentModificationException once the map's modCount differs from the count it expects,
 * and remove() advances that count so its own removal stays allowed.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedMapIterator implements Iterator {
   public final IndexedMap mapRef;
   public final IndexedMap map;
   // modification count the map must still have for this iterator to stay valid
   public int expectedModCount;
   // index of the next entry to return, or -1 when there are no more entries
   public int nextIndex;
   // index of the last entry returned, or -1 if none since the last <code>remove()</code>
   public int lastIndex;
   // 0 returns keys, 1 entries, anything else values
   public final byte mode;

   @Override
   public final boolean hasNext() {
      return this.nextIndex >= 0;
   }

   @Override
   public final Object next() {
      if (this.mapRef.modCount != this.expectedModCount) {
         throw new ConcurrentModificationException();
      }
      if (!this.hasNext()) {
         throw new NoSuchElementException();
      }
      Object ret;
      this.lastIndex = this.nextIndex;
      switch (this.mode) {
         case 0:
            ret = this.map.keyAt(this.lastIndex);
            break;
         case 1:
            ret = new IndexedMapEntry(this.map, this.lastIndex);
            break;
         default:
            ret = this.map.valueAt(this.lastIndex);
      }
      // Marks the end with -1 once past size: with size 3, returning index 2 makes nextIndex 3,
      // which becomes -1.
      if (++this.nextIndex >= this.mapRef.size) {
         this.nextIndex = -1;
      }
      return ret;
   }

   @Override
   public final void remove() {
      if (this.mapRef.modCount != this.expectedModCount) {
         throw new ConcurrentModificationException();
      }
      Assertions.checkState("no calls to next() since the last call to remove()", this.lastIndex >= 0);
      // The iterator stays valid afterwards only if the map's remove raises modCount by exactly
      // 32.
      this.expectedModCount += 32;
      IndexedMap target = this.mapRef;
      target.remove(target.keyAt(this.lastIndex));
      // Steps back so the next call reads the same slot again; an already finished -1 becomes -2,
      // which hasNext still reads as done.
      this.nextIndex--;
      this.lastIndex = -1;
   }

   public IndexedMapIterator(IndexedMap source, byte mode) {
      this.mode = mode;
      this.map = source;
      this.mapRef = source;
      this.expectedModCount = source.modCount;
      this.nextIndex = source.isEmpty() ? -1 : 0;
      this.lastIndex = -1;
   }
}
