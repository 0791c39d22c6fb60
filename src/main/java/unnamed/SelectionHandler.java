/*
 * The choice in the "radio from a playlist" dialog (kind 3): opens the radio studio for the chosen
 * playlist of items (the raw list, matched by id).
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SelectionHandler implements Converter {
    public final JSONArray items;
    public final RadioScreens screens;

    public SelectionHandler(JSONArray items, RadioScreens screens, byte kind) {
        this.items = items;
        this.screens = screens;
    }

    /**
     * The result is the chosen dialog row. Its "id" string is compared with each playlist's
     * numeric "id" written as text, so playlist id 42 matches row id "42".
     */
    @Override
    public final Object invoke(Object result) {
        try {
            String id = ((JSONObject) result).optString("id");
            for (int i = 0; i < this.items.length(); i++) {
                JSONObject playlist = this.items.optJSONObject(i);
                if (playlist != null && String.valueOf(playlist.optInt("id")).equals(id)) {
                    String name = playlist.optString("name");
                    // The request names the collection as kind "playlist" with the row's id and
                    // the playlist's name. Both the request and the name are URL-encoded into the
                    // studio route's query.
                    JSONObject request = new JSONObject().put("collection", new JSONObject().put("kind", "playlist").put("id", id).put("name", name));
                    this.screens.host.ui().navigate("vinyl/radio/studio?request=" + JsonUtils.urlEncode(request.toString()) + "&title=" + JsonUtils.urlEncode(name));
                    // Only the first matching playlist opens. If none matches, nothing is
                    // navigated and the unit value is still returned.
                    break;
                }
            }
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, including a JSONException from put, is rethrown as is rather than
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The generic type parameter lets a checked throwable pass without the compiler requiring it
     * to be declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
