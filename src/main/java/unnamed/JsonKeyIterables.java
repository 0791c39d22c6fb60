/*
 * The keys of a JSONObject as an Iterable, in the object's order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class JsonKeyIterables {
    public static Iterable keys(JSONObject object) {
        ArrayList keys = new ArrayList();
        Iterator it = object.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        return keys;
    }
}
