/*
 * Finds the music home's header section among the (section, request) pairs: the first with the
 * given id, or any when the id is null, that has items.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SectionLookup {
    public final List pairs;

    // Tag 3 is the only kind.
    public SectionLookup(List pairs, byte tag) {
        this.pairs = pairs;
    }

    public final JSONObject find(String id) {
        for (Object pair : this.pairs) {
            JSONObject section = (JSONObject) ((Pair) pair).first;
            JSONArray items = section.optJSONArray("items");
            if ((id == null || id.equals(section.optString("id"))) && items != null && items.length() > 0) {
                return section;
            }
        }
        return null;
    }
}
