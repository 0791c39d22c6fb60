/*
 * Part of the stand-in Vinyl web service (not a test): the account and catalog endpoints, computed
 * from the server's data: the signed-in user, TV link codes (start, poll, approve from the phone,
 * expiry after link_ttl_sec), sign-out, the home lists (featured, radio sessions, songs,
 * playlists, albums, artists, genres and the user's favourites, with filters, sorting and paging),
 * the favourite toggle and song covers. Albums, artists and genres are derived from the songs.
 */
package standin;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

final class AccountEndpoints {
    /** Link id → {code, expires (ms), userId once approved}. */
    private static final Map<String, JSONObject> LINKS = new ConcurrentHashMap<>();

    static void register(VinylServer server) {
        JSONObject data = server.data;
        server.route("GET", "auth/me", false, req -> {
            JSONObject user = user(data, req.userId);
            return new JSONObject().put("id", req.userId).put("name", user.optString("name")).put("user", user);
        });
        server.route("POST", "link/start", true, req -> {
            String id = Long.toHexString(System.nanoTime());
            String code = String.format("%04d-%04d", (int) (Math.random() * 10000), (int) (Math.random() * 10000));
            long ttl = data.optLong("link_ttl_sec", 300);
            LINKS.put(id, new JSONObject().put("code", code).put("expires", System.currentTimeMillis() + ttl * 1000));
            return new JSONObject().put("id", id).put("code", code).put("url", server.url() + "link?code=" + code).put("intervalMs", 2000).put("expiresIn", ttl);
        });
        server.route("POST", "link/poll", true, req -> {
            JSONObject link = LINKS.get(req.body == null ? "" : req.body.optString("id"));
            if (link == null) {
                throw new VinylServer.HttpError(404, "link_unknown");
            }
            if (link.has("userId")) {
                return new JSONObject().put("status", "approved");
            }
            if (System.currentTimeMillis() > link.getLong("expires")) {
                throw new VinylServer.HttpError(410, "link_expired");
            }
            return new JSONObject().put("status", "pending");
        });
        server.route("POST", "logout", false, req -> {
            server.tokens.values().removeIf(req.userId::equals);
            server.accountSecrets = "{}";
            return null;
        });
        server.route("GET", "featured", true, req -> {
            int curatorLimit = Integer.parseInt(req.query.getOrDefault("curatorLimit", "80"));
            JSONObject featured = data.getJSONObject("featured");
            List<JSONObject> curator = byIds(playlists(data, req.userId, true), featured.getJSONArray("curator"));
            return new JSONObject().put("curatorPlaylists", new JSONArray(curator.subList(0, Math.min(curatorLimit, curator.size()))))
                    .put("playlists", new JSONArray(byIds(playlists(data, req.userId, true), featured.getJSONArray("discover"))))
                    .put("topTracks", new JSONArray(byIds(songs(data, req.userId), featured.getJSONArray("topTracks"))));
        });
        // Every broadcast of the radio part: those on air, then recordings newest first; hosts as artist.
        server.route("GET", "radio/sessions/all", true, req -> {
            JSONArray broadcasts = data.getJSONObject("radio").getJSONArray("broadcasts");
            List<JSONObject> sessions = new ArrayList<>();
            for (int i = 0; i < broadcasts.length(); i++) {
                JSONObject b = broadcasts.getJSONObject(i);
                JSONObject hosts = b.getJSONObject("hosts");
                JSONObject session = new JSONObject().put("id", b.getInt("id")).put("title", b.getString("title")).put("live", b.optBoolean("live"))
                        .put("artist", hosts.optString("name") + (hosts.optString("name2").isEmpty() ? "" : " & " + hosts.optString("name2")))
                        .put("created_at", b.optString("createdAt"));
                JSONArray program = b.getJSONArray("program");
                int songs = 0;
                for (int j = 0; j < program.length(); j++) {
                    JSONObject song = program.getJSONObject(j).has("song") ? find(data.getJSONArray("songs"), program.getJSONObject(j).getInt("song")) : null;
                    if (song != null && songs++ == 0) {
                        session.put("coverPath", cover(song));
                    }
                }
                sessions.add(session.put("song_count", songs));
            }
            sessions.sort((x, y) -> x.optBoolean("live") != y.optBoolean("live") ? (x.optBoolean("live") ? -1 : 1) : y.optString("created_at").compareTo(x.optString("created_at")));
            return new JSONObject().put("sessions", new JSONArray(sessions));
        });
        server.route("GET", "songs", false, req -> page(req, "songs", filter(req, songs(data, req.userId))));
        server.route("GET", "songs/favorites", false, req -> page(req, "songs", favorites(filter(req, songs(data, req.userId)))));
        server.route("GET", "playlists", false, req -> page(req, "playlists", playlists(data, req.userId, false)));
        server.route("GET", "browse/(favorites/)?(albums|artists|genres)", false, req -> {
            List<JSONObject> list = filter(req, group(data, req.userId, req.groups[1]));
            return page(req, req.groups[1], req.groups[0] == null ? list : favorites(list));
        });
        server.route("POST", "favorites", false, req -> {
            String kind = req.body.optString("kind");
            String list = kind.equals("song") ? "songs" : kind.equals("playlist") ? "playlists" : kind.equals("album") ? "albums" : kind.equals("artist") ? "artists" : null;
            if (list == null) {
                throw new VinylServer.HttpError(400, "Cannot favourite a " + kind);
            }
            JSONObject all = data.getJSONObject("favorites");
            if (!all.has("" + req.userId)) {
                all.put("" + req.userId, new JSONObject());
            }
            JSONObject mine = all.getJSONObject("" + req.userId);
            if (!mine.has(list)) {
                mine.put(list, new JSONArray());
            }
            JSONArray ids = mine.getJSONArray(list);
            Object key = kind.equals("artist") ? req.body.optString("name") : (Object) req.body.optInt("id");
            // "favorite" sets the state; without it the call toggles.
            boolean wanted = req.body.optBoolean("favorite", !favorite(data, req.userId, list, key));
            for (int i = ids.length() - 1; i >= 0; i--) {
                if (String.valueOf(ids.get(i)).equals(String.valueOf(key))) {
                    ids.remove(i);
                }
            }
            if (wanted) {
                ids.put(key);
            }
            return new JSONObject().put("is_favorite", wanted);
        });
        server.route("GET", "cover/(\\d+)", true, req -> {
            JSONObject song = find(data.getJSONArray("songs"), Integer.parseInt(req.groups[0]));
            if (song == null) {
                throw new VinylServer.HttpError(404, null);
            }
            String file = song.optString("cover", "cover.png");
            return new VinylServer.Media(Files.readAllBytes(new java.io.File(server.mediaDir, file).toPath()), file.endsWith(".png") ? "image/png" : "image/jpeg");
        });
    }

    /** The phone's approval of a link code ("approve CODE"): signs in the first user. */
    static String approve(VinylServer server, String code) throws Exception {
        for (JSONObject link : LINKS.values()) {
            if (!link.getString("code").equals(code)) {
                continue;
            }
            if (System.currentTimeMillis() > link.getLong("expires")) {
                return "expired";
            }
            JSONObject user = server.data.getJSONArray("users").getJSONObject(0);
            link.put("userId", user.getInt("id"));
            server.accountSecrets = new JSONObject().put("vinyl_token", server.issueToken(user.getInt("id"))).put("vinyl_status", user.getString("name")).toString();
            return "approved";
        }
        return "unknown code";
    }

    private static JSONObject user(JSONObject data, Integer userId) throws Exception {
        JSONObject user = find(data.getJSONArray("users"), userId == null ? -1 : userId);
        return user == null ? new JSONObject() : user;
    }

    static JSONObject find(JSONArray array, int id) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getInt("id") == id) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    static boolean favorite(JSONObject data, Integer userId, String list, Object key) {
        JSONObject mine = data.optJSONObject("favorites") == null || userId == null ? null : data.optJSONObject("favorites").optJSONObject("" + userId);
        JSONArray ids = mine == null ? null : mine.optJSONArray(list);
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (String.valueOf(ids.opt(i)).equals(String.valueOf(key))) {
                return true;
            }
        }
        return false;
    }

    static String cover(JSONObject song) {
        return "cover/" + song.optInt("id") + "?v=" + song.optInt("cover_version") + "&size=600";
    }

    /** Raw songs as the service sends them, with the user's favourite flag. */
    static List<JSONObject> songs(JSONObject data, Integer userId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray songs = data.getJSONArray("songs");
        for (int i = 0; i < songs.length(); i++) {
            JSONObject song = new JSONObject(songs.getJSONObject(i).toString());
            song.remove("cover");
            song.remove("audio");
            out.add(song.put("name", song.getString("title")).put("is_favorite", favorite(data, userId, "songs", song.getInt("id"))));
        }
        return out;
    }

    /** The user's own and favourite playlists; with all, every non-shadow playlist (featured lists). */
    static List<JSONObject> playlists(JSONObject data, Integer userId, boolean all) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray playlists = data.getJSONArray("playlists");
        for (int i = 0; i < playlists.length(); i++) {
            JSONObject p = playlists.getJSONObject(i);
            boolean owner = userId != null && p.getInt("user_id") == userId;
            boolean fav = favorite(data, userId, "playlists", p.getInt("id"));
            if (p.optBoolean("shadow") || !(all || owner || fav)) {
                continue;
            }
            JSONArray ids = p.getJSONArray("songs");
            JSONObject first = ids.length() == 0 ? null : find(data.getJSONArray("songs"), ids.getInt(0));
            JSONObject raw = new JSONObject().put("id", p.getInt("id")).put("name", p.getString("name")).put("description", p.optString("description"))
                    .put("user_id", p.getInt("user_id")).put("is_owner", owner).put("is_favorite", fav).put("song_count", ids.length())
                    .put("created_at", p.optString("created_at")).put("coverPath", first == null ? "" : cover(first));
            out.add(raw);
        }
        return out;
    }

    /** Albums (by album_id), artists or genres (by name) grouped from the songs. */
    private static List<JSONObject> group(JSONObject data, Integer userId, String kind) throws Exception {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject song : songs(data, userId)) {
            String key = kind.equals("albums") ? "" + song.getInt("album_id") : song.getString(kind.equals("artists") ? "artist" : "genre");
            JSONObject g = groups.get(key);
            if (g == null) {
                g = new JSONObject().put("id", kind.equals("albums") ? song.getInt("album_id") : groups.size() + 1).put("song_count", 0).put("coverPath", cover(song));
                if (kind.equals("albums")) {
                    g.put("name", song.getString("album")).put("artist", song.getString("artist")).put("year", song.getInt("year")).put("genre", song.getString("genre"))
                            .put("is_favorite", favorite(data, userId, "albums", song.getInt("album_id")));
                } else if (kind.equals("artists")) {
                    g.put("name", key).put("genre", song.getString("genre")).put("is_favorite", favorite(data, userId, "artists", key));
                } else {
                    g.put("name", key);
                }
                g.put("created_at", song.getString("created_at"));
                groups.put(key, g);
            }
            g.put("song_count", g.getInt("song_count") + 1);
        }
        return new ArrayList<>(groups.values());
    }

    private static List<JSONObject> favorites(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : list) {
            if (item.optBoolean("is_favorite")) {
                out.add(item);
            }
        }
        return out;
    }

    /** Filters by the query's artist, genre and q (a part of the name, any case). */
    private static List<JSONObject> filter(VinylServer.Request req, List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        String q = req.query.getOrDefault("q", "").toLowerCase();
        for (JSONObject item : list) {
            if ((!req.query.containsKey("artist") || item.optString("artist").equals(req.query.get("artist")))
                    && (!req.query.containsKey("genre") || item.optString("genre").equals(req.query.get("genre")))
                    && item.optString("name").toLowerCase().contains(q)) {
                out.add(item);
            }
        }
        return out;
    }

    private static List<JSONObject> byIds(List<JSONObject> list, JSONArray ids) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            for (JSONObject item : list) {
                if (item.getInt("id") == ids.getInt(i)) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    /** Sorts by sort (default name) and order (ASC/DESC), then pages by offset and limit. */
    private static JSONObject page(VinylServer.Request req, String key, List<JSONObject> list) throws Exception {
        String sort = req.query.getOrDefault("sort", "name");
        Comparator<JSONObject> by = (a, b) -> {
            Object x = a.opt(sort);
            Object y = b.opt(sort);
            return x instanceof Number && y instanceof Number ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                    : String.valueOf(x).compareToIgnoreCase(String.valueOf(y));
        };
        list.sort("DESC".equalsIgnoreCase(req.query.get("order")) ? by.reversed() : by);
        int offset = Math.min(list.size(), Integer.parseInt(req.query.getOrDefault("offset", "0")));
        int limit = Integer.parseInt(req.query.getOrDefault("limit", "" + list.size()));
        return new JSONObject().put(key, new JSONArray(list.subList(offset, Math.min(list.size(), offset + limit)))).put("total", list.size());
    }
}
