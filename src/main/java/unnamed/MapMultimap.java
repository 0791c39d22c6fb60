/*
 * Multimap kept as a map from each key to its own value collection, with totalSize counting the
 * values across all keys. The map and key-set views are chosen by the backing map's type so
 * ordering features carry over: navigable first, then sorted, then plain.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.SortedMap;

public final class MapMultimap extends AbstractMultimap implements Serializable {
   public transient Map backingMap;
   public transient int totalSize;
   public transient MultimapKeys keyView;

   @Override
   public final Map createAsMap() {
      Map ssmap = this.backingMap;
      // NavigableMap is tested before SortedMap because every NavigableMap is also a SortedMap; in
      // the other order the navigable view would never be picked.
      return (Map)(ssmap instanceof NavigableMap
         ? new NavigableAsMap(this, (NavigableMap)this.backingMap)
         : (ssmap instanceof SortedMap
            ? new SortedAsMap(this, (SortedMap)this.backingMap)
            : new AsMap(this, this.backingMap)));
   }

   @Override
   public final Set createKeySet() {
      Map ssmap = this.backingMap;
      return (Set)(ssmap instanceof NavigableMap
         ? new NavigableKeySet(this, (NavigableMap)this.backingMap)
         : (ssmap instanceof SortedMap ? new SortedKeySet(this, (SortedMap)this.backingMap) : new KeySet(this, this.backingMap)));
   }

   /**
    * Empties each value collection before clearing the map, so collections already handed out
    * through views become empty too; totalSize is reset so the count keeps matching.
    */
   public final void clearAll() {
      Iterator itr = this.backingMap.values().iterator();

      while(itr.hasNext()) {
         ((Collection)itr.next()).clear();
      }

      this.backingMap.clear();
      this.totalSize = 0;
   }

   public MapMultimap() {
      super(0);
   }
}
