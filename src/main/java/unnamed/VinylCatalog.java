/*
 * Builds two static tables at class load: ENDPOINTS maps ten short names to API paths, and TYPES
 * lists thirteen VinylType descriptors. The fifth argument of every descriptor is one of the
 * ENDPOINTS names, which ties each type to a path. filterTypes picks descriptors out of TYPES by
 * key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class VinylCatalog {
    public static final Map ENDPOINTS;
    public static final List TYPES;

    static {
        // This instance exists only so the playlists type can hold a MethodHolder bound to it,
        // naming owned with a JSONObject-to-boolean descriptor.
        VinylCatalog catalog = new VinylCatalog();
        Pair[] endpoints = new Pair[10];
        ApiEndpoint endpoint;
        // Only the featured and radios endpoints pass the extra true flag; both song queries ask
        // for the first 30 items sorted by created_at, newest first.
        endpoint = new ApiEndpoint("featured?slim=1&curatorLimit=80", true);
        endpoints[0] = new Pair("featured", endpoint);
        endpoint = new ApiEndpoint("radio/sessions/all", true);
        endpoints[1] = new Pair("radios", endpoint);
        endpoint = new ApiEndpoint("songs?sort=created_at&order=DESC&limit=30&offset=0");
        endpoints[2] = new Pair("songs", endpoint);
        endpoint = new ApiEndpoint("songs/favorites?sort=created_at&order=DESC&limit=30&offset=0");
        endpoints[3] = new Pair("favorite_songs", endpoint);
        endpoint = new ApiEndpoint("playlists");
        endpoints[4] = new Pair("playlists", endpoint);
        endpoint = new ApiEndpoint("browse/albums");
        endpoints[5] = new Pair("albums", endpoint);
        endpoint = new ApiEndpoint("browse/favorites/albums");
        endpoints[6] = new Pair("favorite_albums", endpoint);
        endpoint = new ApiEndpoint("browse/artists");
        endpoints[7] = new Pair("artists", endpoint);
        endpoint = new ApiEndpoint("browse/favorites/artists");
        endpoints[8] = new Pair("favorite_artists", endpoint);
        endpoint = new ApiEndpoint("browse/genres");
        endpoints[9] = new Pair("genres", endpoint);
        // All ten names are distinct, so no entry in the map shadows another.
        ENDPOINTS = MapUtil.of(endpoints);
        VinylType[] types = new VinylType[13];
        types[0] = new VinylType("vinyl_curator", "curator", "playlist", 32501, "featured", "curatorPlaylists", new RadioParamConverter((byte) 8));
        types[1] = new VinylType("vinyl_discover", "discover", "playlist", 32502, "featured", "playlists", new RadioParamConverter((byte) 8));
        types[2] = new VinylType("vinyl_top_tracks", "top_tracks", "song", 32690, "featured", "topTracks", new RadioParamConverter((byte) 8));
        types[3] = new VinylType("vinyl_radios", "radios", "radio", 32508, "radios", "sessions", new RadioParamConverter((byte) 8));
        types[4] = new VinylType("vinyl_songs", "songs", "song", 32503, "songs", "songs", new RadioParamConverter((byte) 8));
        types[5] = new VinylType("vinyl_albums", "albums", "album", 32504, "albums", "albums", new RadioParamConverter((byte) 8));
        types[6] = new VinylType("vinyl_artists", "artists", "artist", 32505, "artists", "artists", new RadioParamConverter((byte) 8));
        // Playlists is the only type given a MethodHolder in place of a RadioParamConverter.
        types[7] = new VinylType("vinyl_playlists", "playlists", "playlist", 32506, "playlists", "playlists", new MethodHolder(1, catalog, VinylCatalog.class, "owned", "owned(Lorg/json/JSONObject;)Z", (byte) 3));
        types[8] = new VinylType("vinyl_genres", "genres", "genre", 32507, "genres", "genres", new RadioParamConverter((byte) 8));
        types[9] = new VinylType("vinyl_favorite_songs", "favorite_songs", "song", 32510, "favorite_songs", "songs", new RadioParamConverter((byte) 8));
        // Favorite playlists reuse the playlists endpoint, since ENDPOINTS has no favorites entry
        // for playlists, and carry RadioParamConverter 7 where every other one carries 8.
        types[10] = new VinylType("vinyl_favorite_playlists", "favorite_playlists", "playlist", 32511, "playlists", "playlists", new RadioParamConverter((byte) 7));
        types[11] = new VinylType("vinyl_favorite_albums", "favorite_albums", "album", 32512, "favorite_albums", "albums", new RadioParamConverter((byte) 8));
        types[12] = new VinylType("vinyl_favorite_artists", "favorite_artists", "artist", 32513, "favorite_artists", "artists", new RadioParamConverter((byte) 8));
        TYPES = ArrayUtil.listOf(types);
    }

    // Filter of the user's own playlists: is_owner true or 1, as in VinylClient.loadEntryDetails.
    public final boolean owned(JSONObject playlist) {
        Object owner = playlist.opt("is_owner");
        return CommonUtil.areEqual(owner, Boolean.TRUE) || owner instanceof Number && ((Number) owner).doubleValue() == 1.0;
    }

    // An empty key list selects every type
    public static ArrayList filterTypes(List keys) {
        boolean empty = keys.isEmpty();
        Iterable types = VinylCatalog.TYPES;
        if (empty) {
            // The fallback list is filled with every type's key, so the filter below then keeps
            // all of TYPES.
            ArrayList allKeys = new ArrayList<>(CollectionUtil.sizeOrDefault(types));
            keys = allKeys;
            for (VinylType type : (Iterable<VinylType>) types) {
                allKeys.add(type.key);
            }
        }
        // Keys become a set, so duplicate and unknown keys are ignored, and the result always
        // follows TYPES order rather than the caller's. Example: passing the keys of types[5] and
        // then types[4] still returns types[4] first.
        Set keySet = CollectionsKt.toSet(keys);
        ArrayList result = new ArrayList<>();
        for (Object type : types) {
            if (keySet.contains(((VinylType) type).key)) {
                result.add(type);
            }
        }
        return result;
    }
}
