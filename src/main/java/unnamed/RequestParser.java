/*
 * The radio studio's server side: reads a studio request ({"create":{..}} or
 * {"collection":{kind,id,name,artist}}) into the page it belongs to, loads and saves the studio
 * data of that page, and tells the signed-in user's id. Calls block; run them off the main thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RequestParser {
    /** Name prefix of the shadow playlist made for a collection of this kind. */
    public static final Map KIND_PREFIXES = MapUtil.of(new Pair("album", "[album] "), new Pair("artist", "[artist] "), new Pair("genre", "[genre] "), new Pair("playlist", "[playlist] "));
    public final VinylClient client;

    public RequestParser(VinylClient client) {
        this.client = client;
    }

    /** The studio of a request is keyed by the page it was opened for. */
    public static Pair parse(JSONObject request) {
        return pageOf(request);
    }

    /**
     * (pageType, pageId): ("create", "") without a collection, else the collection's kind and its
     * id, or its name for artists and genres (they go by name) and when it has no id.
     */
    public static Pair pageOf(JSONObject request) {
        JSONObject collection = request.optJSONObject("collection");
        if (collection == null) {
            return new Pair("create", "");
        }
        String id = collection.optString("kind").matches("artist|genre") ? "" : collection.optString("id");
        return new Pair(collection.optString("kind"), id.length() == 0 || id.equals("0") ? collection.optString("name") : id);
    }

    public static List parseSongs(JSONArray songs) {
        ArrayList list = new ArrayList();
        for (int i = 0; songs != null && i < songs.length(); i++) {
            if (songs.optJSONObject(i) != null) {
                list.add(songs.optJSONObject(i));
            }
        }
        return list;
    }

    /** {characters, launch, recommended, periods, options, prefs} of the studio of a page. */
    public final JSONObject load(Pair page) {
        return VinylClient.request(this.client, "GET", "radio/studio?pageType=" + JsonUtils.urlEncode((String) page.first) + "&pageId=" + JsonUtils.urlEncode((String) page.second), null, false, 0, 28);
    }

    /** Stores changed studio prefs. */
    public final void applyChanges(Pair page, JSONObject changes) {
        try {
            VinylClient.request(this.client, "POST", "radio/studio", new JSONObject().put("pageType", page.first).put("pageId", page.second).put("prefs", changes), false, 0, 24);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final Integer currentUserId() {
        JSONObject user = VinylClient.request(this.client, "GET", "auth/me", null, false, 0, 28).optJSONObject("user");
        return user == null ? null : Integer.valueOf(user.optInt("id"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
