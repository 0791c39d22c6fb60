/*
 * Base of the read-only maps; copyOf takes a snapshot of any map.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base of the read-only maps. copyOf returns a ParamSet argument as it is and copies any other map
 * into a flat key/value array.
 */
public abstract class ParamSet extends AbstractMap {
    public static ParamSet copyOf(Map map) {
        if (map instanceof ParamSet) {
            return (ParamSet) map;
        }
        // Each entry takes two slots, key then value, in iteration order: {a=1, b=2} gives [a, 1,
        // b, 2].
        Object[] keysAndValues = new Object[map.size() * 2];
        int i = 0;
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); i += 2) {
            Map.Entry entry = (Map.Entry) it.next();
            keysAndValues[i] = entry.getKey();
            keysAndValues[i + 1] = entry.getValue();
        }
        return new AlternatingMap(keysAndValues, map.size());
    }
}
