/*
 * Part of the stand-in Vinyl web service (not a test): item pages (a song, an album's, artist's or
 * genre's songs with paging, a playlist, a radio session's playlist), playlist edits (add and
 * remove songs, rename, delete, hidden shadow playlists), the radio studio (its data for a page,
 * the user's saved prefs) and the launch of a broadcast from a playlist or a music style, all
 * computed from the server's data.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class ItemEndpoints {
    static void register(VinylServer server) throws Exception {
        JSONObject data = server.data;
        server.route("GET", "songs/(\\d+)", false, req -> {
            for (JSONObject song : AccountEndpoints.songs(data, req.userId)) {
                if (song.getInt("id") == Integer.parseInt(req.groups[0])) {
                    return song;
                }
            }
            throw new VinylServer.HttpError(404, null);
        });
        // The name is the rest of the path (a decoded "/" stays in it); albums also go by albumId.
        server.route("GET", "browse/(album|artist|genre)/(.+)/songs", false, req -> {
            List<JSONObject> songs = songsOf(data, req.userId, req.groups[0], req.groups[1], req.query.getOrDefault("albumId", "0"), req.query.get("artist"));
            int offset = Math.min(songs.size(), Integer.parseInt(req.query.getOrDefault("offset", "0")));
            int limit = Integer.parseInt(req.query.getOrDefault("limit", "20"));
            return new JSONObject().put("songs", new JSONArray(songs.subList(offset, Math.min(songs.size(), offset + limit)))).put("total", songs.size());
        });
        server.route("GET", "playlists/(\\d+)", false, req -> {
            JSONObject p = playlist(data, req.groups[0]);
            List<JSONObject> songs = playlistSongs(data, req.userId, p);
            boolean owner = p.getInt("user_id") == req.userId;
            return new JSONObject().put("id", p.getInt("id")).put("name", p.getString("name")).put("description", p.optString("description"))
                    .put("user_id", p.getInt("user_id")).put("is_owner", owner).put("is_favorite", AccountEndpoints.favorite(data, req.userId, "playlists", p.getInt("id")))
                    .put("song_count", songs.size()).put("coverPath", songs.isEmpty() ? "" : AccountEndpoints.cover(songs.get(0))).put("songs", new JSONArray(songs));
        });
        server.route("POST", "playlists/(\\d+)/songs", false, req -> {
            JSONArray ids = own(data, req).getJSONArray("songs");
            int song = req.body.optInt("song_id");
            if (AccountEndpoints.find(data.getJSONArray("songs"), song) == null) {
                throw new VinylServer.HttpError(404, "No such song.");
            }
            for (int i = 0; i < ids.length(); i++) {
                if (ids.getInt(i) == song) {
                    return null;
                }
            }
            ids.put(song);
            return null;
        });
        server.route("DELETE", "playlists/(\\d+)/songs/(\\d+)", false, req -> {
            JSONArray ids = own(data, req).getJSONArray("songs");
            int before = ids.length();
            for (int i = ids.length() - 1; i >= 0; i--) {
                if (ids.getInt(i) == Integer.parseInt(req.groups[1])) {
                    ids.remove(i);
                }
            }
            if (ids.length() == before) {
                throw new VinylServer.HttpError(404, "The song is not in this playlist.");
            }
            return null;
        });
        server.route("POST", "playlists/shadow", false, req -> new JSONObject().put("playlistId",
                shadow(data, req.userId, req.body.optString("name"), req.body.optJSONArray("songIds") == null ? new JSONArray() : req.body.getJSONArray("songIds"))));
        server.route("POST", "playlists/(\\d+)", false, req -> {
            String name = req.body == null ? "" : req.body.optString("name").trim();
            if (name.isEmpty()) {
                throw new VinylServer.HttpError(400, "The name is empty.");
            }
            own(data, req).put("name", name);
            return null;
        });
        server.route("POST", "playlists/(\\d+)/delete", false, req -> {
            JSONObject p = own(data, req);
            JSONArray all = data.getJSONArray("playlists");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i) == p) {
                    all.remove(i);
                }
            }
            return null;
        });
        // A broadcast's songs become its session playlist the first time it is asked for.
        server.route("GET", "radio/sessions/(\\d+)/timeline", false, req -> {
            JSONObject b = AccountEndpoints.find(data.getJSONObject("radio").getJSONArray("broadcasts"), Integer.parseInt(req.groups[0]));
            if (b == null) {
                throw new VinylServer.HttpError(404, null);
            }
            if (!b.has("playlistId")) {
                JSONArray program = b.getJSONArray("program");
                JSONArray ids = new JSONArray();
                for (int i = 0; i < program.length(); i++) {
                    if (program.getJSONObject(i).has("song")) {
                        ids.put(program.getJSONObject(i).getInt("song"));
                    }
                }
                b.put("playlistId", shadow(data, b.getInt("creatorId"), b.getString("title"), ids));
            }
            return new JSONObject().put("session", new JSONObject().put("id", b.getInt("id")).put("playlist_id", b.getInt("playlistId")).put("title", b.getString("title")));
        });
        // The recommended show is the first character who plays the page's most frequent genre.
        server.route("GET", "radio/studio", false, req -> {
            JSONObject studio = data.getJSONObject("studio");
            JSONObject prefs = prefs(studio, req.userId);
            Map<String, Integer> genres = new HashMap<>();
            String top = "";
            for (JSONObject song : pageSongs(data, req.userId, req.query.getOrDefault("pageType", "create"), req.query.getOrDefault("pageId", ""))) {
                genres.merge(song.getString("genre"), 1, Integer::sum);
                top = genres.get(song.getString("genre")) > genres.getOrDefault(top, 0) ? song.getString("genre") : top;
            }
            JSONObject character = null;
            JSONArray characters = studio.getJSONArray("characters");
            for (int i = 0; i < characters.length(); i++) {
                JSONArray plays = characters.getJSONObject(i).getJSONArray("genres");
                for (int j = 0; j < plays.length(); j++) {
                    character = character == null && plays.getString(j).equals(top) ? characters.getJSONObject(i) : character;
                }
            }
            character = character != null ? character : character(studio, studio.getJSONObject("launch").getString("characterId"));
            String mode = prefs.optString("radioSpeakerMode").equals("duo") ? "duo" : "solo";
            return new JSONObject().put("characters", characters).put("launch", studio.getJSONObject("launch")).put("periods", studio.getJSONArray("periods"))
                    .put("options", studio.getJSONObject("options")).put("prefs", prefs).put("recommended", new JSONObject().put("characterId", character.getString("id"))
                            .put("label", character.getString("radioName")).put("description", character.getJSONObject(mode).getString("description")));
        });
        server.route("POST", "radio/studio", false, req -> {
            JSONObject saved = data.getJSONObject("studio").getJSONObject("saved");
            if (!saved.has("" + req.userId)) {
                saved.put("" + req.userId, new JSONObject());
            }
            JSONObject changes = req.body.getJSONObject("prefs");
            for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                saved.getJSONObject("" + req.userId).put(key, changes.get(key));
            }
            return new JSONObject().put("prefs", prefs(data.getJSONObject("studio"), req.userId));
        });
        // A broadcast of the character with the user's prefs (speakers, voice), from a playlist or
        // from the songs that fit a music style and period.
        server.route("POST", "radio/launch", false, req -> {
            JSONObject studio = data.getJSONObject("studio");
            JSONObject prefs = prefs(studio, req.userId);
            JSONObject character = character(studio, req.body.optString("characterId"));
            JSONObject create = req.body.optJSONObject("create");
            int playlistId = req.body.optInt("playlistId");
            List<JSONObject> songs = new ArrayList<>();
            JSONArray ids = new JSONArray();
            if (create != null) {
                String period = create.optString("timePeriod", "auto");
                for (JSONObject song : AccountEndpoints.songs(data, req.userId)) {
                    String about = (song.getString("genre") + " " + song.getString("artist") + " " + song.getString("title")).toLowerCase();
                    boolean fits = period.equals("auto") || period.startsWith(String.valueOf(song.optInt("year") / 10));
                    for (String word : create.optString("musicStyle").toLowerCase().split("[\\s,]+")) {
                        if (fits && !word.isEmpty() && about.contains(word)) {
                            songs.add(song);
                            ids.put(song.getInt("id"));
                            break;
                        }
                    }
                }
            } else {
                songs = playlistSongs(data, req.userId, playlist(data, "" + playlistId));
            }
            if (songs.isEmpty()) {
                throw new VinylServer.HttpError(400, "There are no songs to broadcast.");
            }
            if (create != null) {
                playlistId = shadow(data, req.userId, "[auto] " + create.optString("musicStyle"), ids);
            }
            boolean duo = prefs.optString("radioSpeakerMode").equals("duo");
            boolean voice = !prefs.optBoolean("radioVoiceOff");
            JSONObject hosts = new JSONObject().put("name", character.getString("name")).putOpt("name2", duo ? character.getString("name2") : null);
            String description = prefs.optString("radioDescription");
            JSONArray program = new JSONArray();
            if (voice) {
                program.put(new JSONObject().put("speech", character.getString("id").equals("custom") && !description.isEmpty() ? "Host: " + description : character.getString("greeting")).put("sec", 8));
            }
            for (int i = 0; i < songs.size(); i++) {
                JSONObject song = songs.get(i);
                if (voice && i > 0 && i % 3 == 0) {
                    program.put(new JSONObject().put("speech", (duo && i % 2 == 0 ? "Hostka: " : "Host: ") + "Next up, " + song.getString("title") + " by " + song.getString("artist") + ".").put("sec", 5));
                }
                program.put(new JSONObject().put("song", song.getInt("id")));
            }
            JSONObject broadcast = RadioEndpoints.start(server, req.userId, character.getString("radioName"), hosts, program);
            AccountEndpoints.find(data.getJSONObject("radio").getJSONArray("broadcasts"), broadcast.getInt("id")).put("playlistId", playlistId);
            return new JSONObject().put("broadcast", broadcast);
        });
    }

    /** Songs of an album (by albumId, else by name and artist), an artist or a genre. */
    private static List<JSONObject> songsOf(JSONObject data, Integer userId, String kind, String name, String albumId, String artist) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        int album = albumId.matches("\\d+") ? Integer.parseInt(albumId) : 0;
        for (JSONObject song : AccountEndpoints.songs(data, userId)) {
            boolean in = kind.equals("album") ? (album > 0 ? song.getInt("album_id") == album : song.getString("album").equals(name)
                    && (artist == null || artist.isEmpty() || song.getString("artist").equals(artist))) : song.getString(kind).equals(name);
            if (in) {
                out.add(song);
            }
        }
        return out;
    }

    /** The songs of a studio page: a playlist, an album (by id or name), an artist or a genre. */
    private static List<JSONObject> pageSongs(JSONObject data, Integer userId, String type, String id) throws Exception {
        if (type.equals("playlist")) {
            return playlistSongs(data, userId, playlist(data, id));
        }
        return type.matches("album|artist|genre") ? songsOf(data, userId, type, id, type.equals("album") ? id : "0", null) : new ArrayList<>();
    }

    private static List<JSONObject> playlistSongs(JSONObject data, Integer userId, JSONObject p) throws Exception {
        List<JSONObject> all = AccountEndpoints.songs(data, userId);
        List<JSONObject> out = new ArrayList<>();
        JSONArray ids = p.getJSONArray("songs");
        for (int i = 0; i < ids.length(); i++) {
            for (JSONObject song : all) {
                if (song.getInt("id") == ids.getInt(i)) {
                    out.add(song);
                }
            }
        }
        return out;
    }

    private static JSONObject playlist(JSONObject data, String id) throws Exception {
        JSONObject p = id.matches("\\d+") ? AccountEndpoints.find(data.getJSONArray("playlists"), Integer.parseInt(id)) : null;
        if (p == null) {
            throw new VinylServer.HttpError(404, null);
        }
        return p;
    }

    /** A playlist of the signed-in user, or 403. */
    private static JSONObject own(JSONObject data, VinylServer.Request req) throws Exception {
        JSONObject p = playlist(data, req.groups[0]);
        if (p.getInt("user_id") != req.userId) {
            throw new VinylServer.HttpError(403, "Only the owner can change this playlist.");
        }
        return p;
    }

    /** A hidden playlist (not listed, only reached by id); returns its id. */
    private static int shadow(JSONObject data, int userId, String name, JSONArray songIds) throws Exception {
        JSONArray all = data.getJSONArray("playlists");
        int id = 0;
        for (int i = 0; i < all.length(); i++) {
            id = Math.max(id, all.getJSONObject(i).getInt("id"));
        }
        all.put(new JSONObject().put("id", id + 1).put("name", name).put("user_id", userId).put("songs", songIds).put("shadow", true));
        return id + 1;
    }

    private static JSONObject character(JSONObject studio, String id) throws Exception {
        JSONArray characters = studio.getJSONArray("characters");
        for (int i = 0; i < characters.length(); i++) {
            if (characters.getJSONObject(i).getString("id").equals(id)) {
                return characters.getJSONObject(i);
            }
        }
        throw new VinylServer.HttpError(400, "Unknown character.");
    }

    /** The default prefs with the user's saved ones over them. */
    private static JSONObject prefs(JSONObject studio, Integer userId) throws Exception {
        JSONObject prefs = new JSONObject(studio.getJSONObject("prefs").toString());
        JSONObject mine = studio.getJSONObject("saved").optJSONObject("" + userId);
        for (Iterator<String> keys = mine == null ? new JSONObject().keys() : mine.keys(); keys.hasNext(); ) {
            String key = keys.next();
            prefs.put(key, mine.get(key));
        }
        return prefs;
    }
}
