/*
 * Read-only list view of an AlternatingMap's entries, which are stored as alternating keys and
 * values in one array.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntrySet extends ImmutableList {
   public final AlternatingMap source;

   public ImmutableEntrySet(AlternatingMap ssmap) {
      super();
      this.source = ssmap;
   }

   @Override
   public final boolean isPartialView() {
      return true;
   }

   @Override
   public final Object get(int index) {
      Assertions.checkElementIndex(index, this.source.size);
      // Entry i uses slots 2i and 2i+1, so index 3 reads the key at 6 and the value at 7; both
      // must be non-null.
      int keyIndex = index << 1;
      Object key = Objects.requireNonNull(this.source.keysAndValues[keyIndex]);
      Object value = this.source.keysAndValues[keyIndex + 1];
      value.getClass();
      return new AbstractMap.SimpleImmutableEntry(key, value);
   }

   @Override
   public final int size() {
      return this.source.size;
   }
}
