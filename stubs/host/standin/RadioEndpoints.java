/*
 * Part of the stand-in Vinyl web service (not a test): the radio endpoints and the song streams,
 * computed from the "radio" part of the data. A live broadcast plays its program (speech parts
 * and songs) over and over from its start; its timeline, now-playing, up-next, listeners and chat
 * follow from the time. Ending it makes it a recording of what was played.
 */
package standin;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONObject;

final class RadioEndpoints {
    static void register(VinylServer server) throws Exception {
        JSONObject radio = server.data.optJSONObject("radio");
        if (radio == null) {
            radio = new JSONObject().put("broadcasts", new JSONArray());
            server.data.put("radio", radio);
        }
        JSONArray all = radio.getJSONArray("broadcasts");
        long now = System.currentTimeMillis();
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            b.put("startedAtMs", now - b.optLong("startedSecAgo") * 1000);
        }
        server.route("GET", "radio/broadcasts", true, req -> {
            JSONArray live = new JSONArray();
            List<JSONObject> recordings = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject b = all.getJSONObject(i);
                if (b.optBoolean("live")) {
                    live.put(live(server, b, req.userId));
                } else {
                    List<JSONObject> entries = recording(server, b);
                    JSONObject first = null;
                    for (JSONObject e : entries) {
                        first = first == null && e.has("song") ? e.getJSONObject("song") : first;
                    }
                    recordings.add(new JSONObject().put("sessionId", b.getInt("id")).put("title", b.getString("title"))
                            .put("hosts", hosts(b)).put("createdAt", b.getString("createdAt")).put("playable", "recording")
                            .put("coverPath", first == null ? "" : "cover/" + first.getInt("id") + "?v=" + first.optInt("cover_version") + "&size=600"));
                }
            }
            recordings.sort((x, y) -> y.optString("createdAt").compareTo(x.optString("createdAt")));
            return new JSONObject().put("live", live).put("recordings", new JSONArray(recordings));
        });
        // Reading a live broadcast tunes the signed-in user in as a listener.
        server.route("GET", "radio/broadcast/(\\d+)", true, req -> {
            JSONObject b = find(all, req.groups[0], true);
            if (req.userId != null && req.userId != b.getInt("creatorId") && !contains(b.getJSONArray("listeners"), req.userId)) {
                b.getJSONArray("listeners").put(req.userId);
            }
            return live(server, b, req.userId);
        });
        server.route("POST", "radio/broadcast/(\\d+)/leave", true, req -> {
            JSONObject b = find(all, req.groups[0], false);
            if (req.userId != null) {
                remove(b.getJSONArray("listeners"), req.userId);
            }
            return null;
        });
        server.route("POST", "radio/broadcast/(\\d+)/chat", false, req -> {
            JSONObject b = find(all, req.groups[0], true);
            if (contains(b.getJSONArray("muted"), req.userId)) {
                throw new VinylServer.HttpError(403, "You have been muted in this broadcast.");
            }
            String text = req.body == null ? "" : req.body.optString("text").trim();
            if (text.isEmpty()) {
                throw new VinylServer.HttpError(400, "The message is empty.");
            }
            b.getJSONArray("messages").put(new JSONObject().put("atSec", position(b)).put("userId", req.userId).put("text", text)
                    .put("wish", req.body.optBoolean("wish")));
            return live(server, b, req.userId);
        });
        server.route("GET", "radio/broadcast/(\\d+)/listeners", false, req -> listeners(server, own(all, req)));
        server.route("POST", "radio/broadcast/(\\d+)/listeners/(\\d+)/mute", false, req -> {
            JSONObject b = own(all, req);
            int user = Integer.parseInt(req.groups[1]);
            remove(b.getJSONArray("muted"), user);
            if (req.body != null && req.body.optBoolean("muted")) {
                b.getJSONArray("muted").put(user);
            }
            return listeners(server, b);
        });
        // Skipping ends the current song now: the broadcast's start moves back by what was left.
        server.route("POST", "radio/broadcast/(\\d+)/skip", false, req -> {
            JSONObject b = own(all, req);
            double pos = position(b);
            double end = pos;
            int cycle = (int) (pos / length(server, b));
            for (JSONObject e : timeline(server, b, cycle - 1, cycle + 1)) {
                JSONObject song = e.optJSONObject("song");
                if (song != null && e.getDouble("atSec") <= pos) {
                    end = e.getDouble("atSec") + song.optDouble("duration", 180);
                }
            }
            b.put("startedAtMs", b.getLong("startedAtMs") - (long) (Math.max(0, end - pos) * 1000));
            return live(server, b, req.userId);
        });
        server.route("POST", "radio/broadcast/(\\d+)/end", false, req -> {
            JSONObject b = own(all, req);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            b.put("live", false).put("durationSec", Math.floor(position(b))).put("createdAt", format.format(new Date(b.getLong("startedAtMs"))));
            return null;
        });
        server.route("GET", "radio/broadcast/(\\d+)/stream", true, req -> media(server, find(all, req.groups[0], true), -1));
        server.route("GET", "radio/broadcast/recording/(\\d+)", true, req -> {
            JSONObject b = find(all, req.groups[0], false);
            return media(server, b, duration(server, b));
        });
        server.route("GET", "radio/broadcast/recording/(\\d+)/marks", true, req -> {
            JSONObject b = find(all, req.groups[0], false);
            if (b.optBoolean("live")) {
                throw new VinylServer.HttpError(404, null);
            }
            return new JSONObject().put("session", new JSONObject().put("title", b.getString("title")).put("durationSec", duration(server, b)))
                    .put("marks", new JSONArray(recording(server, b)));
        });
        server.route("GET", "stream/(\\d+)", false, req -> {
            JSONObject song = song(server, Integer.parseInt(req.groups[0]));
            if (song == null) {
                throw new VinylServer.HttpError(404, null);
            }
            return media(server, song, song.optDouble("duration", 180));
        });
    }

    /**
     * Starts a live broadcast of a user (radio/launch) and returns it as that user sees it; program
     * holds {"speech": text, "sec": n} and {"song": id} parts.
     */
    static JSONObject start(VinylServer server, int userId, String title, JSONObject hosts, JSONArray program) throws Exception {
        JSONArray all = server.data.getJSONObject("radio").getJSONArray("broadcasts");
        int id = 0;
        for (int i = 0; i < all.length(); i++) {
            id = Math.max(id, all.getJSONObject(i).getInt("id"));
        }
        JSONObject b = new JSONObject().put("id", id + 1).put("title", title).put("creatorId", userId).put("hosts", hosts).put("live", true)
                .put("startedAtMs", System.currentTimeMillis()).put("program", program).put("listeners", new JSONArray())
                .put("muted", new JSONArray()).put("messages", new JSONArray());
        all.put(b);
        return live(server, b, userId);
    }

    // The broadcast as a listener sees it at this moment.
    private static JSONObject live(VinylServer server, JSONObject b, Integer userId) throws Exception {
        double pos = position(b);
        int cycle = (int) (pos / length(server, b));
        JSONArray marks = new JSONArray();
        JSONObject now = null;
        JSONObject next = null;
        for (JSONObject e : timeline(server, b, cycle - 1, cycle + 1)) {
            JSONObject song = e.optJSONObject("song");
            if (e.getDouble("atSec") <= pos) {
                marks.put(e);
                now = song != null ? song : now;
            } else if (next == null && song != null) {
                next = song;
            }
        }
        JSONArray messages = new JSONArray();
        JSONArray stored = b.getJSONArray("messages");
        for (int i = 0; i < stored.length(); i++) {
            JSONObject m = stored.getJSONObject(i);
            messages.put(new JSONObject().put("atSec", m.getDouble("atSec")).put("from", new JSONObject().put("name", user(server, m.getInt("userId"))))
                    .put("text", m.getString("text")).put("wish", m.optBoolean("wish")));
        }
        return new JSONObject().put("id", b.getInt("id")).put("title", b.getString("title")).put("hosts", b.getJSONObject("hosts"))
                .put("creatorName", user(server, b.getInt("creatorId"))).put("listeners", b.getJSONArray("listeners").length())
                .put("mine", userId != null && userId == b.getInt("creatorId")).put("positionSec", pos).put("marks", marks)
                .put("messages", messages).putOpt("nowPlaying", now).putOpt("upNext", next);
    }

    // A recording's timeline: the program from its start up to its duration.
    private static List<JSONObject> recording(VinylServer server, JSONObject b) throws Exception {
        double duration = duration(server, b);
        List<JSONObject> entries = timeline(server, b, 0, (int) (duration / length(server, b)));
        entries.removeIf(e -> e.optDouble("atSec") >= duration);
        return entries;
    }

    // Entries of the program's cycles from..to, each with its time from the broadcast's start.
    private static List<JSONObject> timeline(VinylServer server, JSONObject b, int from, int to) throws Exception {
        JSONArray program = b.getJSONArray("program");
        double length = length(server, b);
        List<JSONObject> entries = new ArrayList<>();
        for (int cycle = Math.max(0, from); cycle <= to; cycle++) {
            double at = cycle * length;
            for (int i = 0; i < program.length(); i++) {
                JSONObject part = program.getJSONObject(i);
                JSONObject song = part.has("song") ? song(server, part.getInt("song")) : null;
                if (song != null) {
                    entries.add(new JSONObject().put("kind", "track").put("atSec", at).put("song", new JSONObject().put("id", song.getInt("id"))
                            .put("cover_version", song.optInt("cover_version")).put("title", song.optString("title")).put("artist", song.optString("artist"))
                            .put("duration", song.optDouble("duration", 180))));
                    at += song.optDouble("duration", 180);
                } else {
                    entries.add(new JSONObject().put("kind", "speech").put("atSec", at).put("text", part.optString("speech")));
                    at += part.optDouble("sec", 10);
                }
            }
        }
        return entries;
    }

    private static double length(VinylServer server, JSONObject b) throws Exception {
        JSONArray program = b.getJSONArray("program");
        double length = 0;
        for (int i = 0; i < program.length(); i++) {
            JSONObject part = program.getJSONObject(i);
            JSONObject song = part.has("song") ? song(server, part.getInt("song")) : null;
            length += song != null ? song.optDouble("duration", 180) : part.optDouble("sec", 10);
        }
        return Math.max(1, length);
    }

    private static double duration(VinylServer server, JSONObject b) throws Exception {
        return b.has("durationSec") ? b.getDouble("durationSec") : length(server, b);
    }

    private static double position(JSONObject b) {
        return (System.currentTimeMillis() - b.optLong("startedAtMs")) / 1000.0;
    }

    private static JSONObject listeners(VinylServer server, JSONObject b) throws Exception {
        JSONArray list = new JSONArray().put(new JSONObject().put("key", String.valueOf(b.getInt("creatorId")))
                .put("name", user(server, b.getInt("creatorId"))).put("creator", true).put("muted", false));
        JSONArray ids = b.getJSONArray("listeners");
        for (int i = 0; i < ids.length(); i++) {
            list.put(new JSONObject().put("key", String.valueOf(ids.getInt(i))).put("name", user(server, ids.getInt(i))).put("creator", false)
                    .put("muted", contains(b.getJSONArray("muted"), ids.getInt(i))));
        }
        return new JSONObject().put("listeners", list);
    }

    private static String hosts(JSONObject b) throws Exception {
        JSONObject hosts = b.getJSONObject("hosts");
        String name2 = hosts.optString("name2");
        return hosts.optString("name") + (name2.isEmpty() ? "" : " & " + name2);
    }

    // A broadcast by id; live asks for one on air (an ended or unknown one gives a plain 404).
    private static JSONObject find(JSONArray all, String id, boolean live) throws Exception {
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            if (String.valueOf(b.getInt("id")).equals(id) && (!live || b.optBoolean("live"))) {
                return b;
            }
        }
        throw new VinylServer.HttpError(404, null);
    }

    // A live broadcast of the signed-in user; others' get 403.
    private static JSONObject own(JSONArray all, VinylServer.Request req) throws Exception {
        JSONObject b = find(all, req.groups[0], true);
        if (b.getInt("creatorId") != req.userId) {
            throw new VinylServer.HttpError(403, "Only the creator of the broadcast can do that.");
        }
        return b;
    }

    private static JSONObject song(VinylServer server, int id) {
        JSONArray songs = server.data.optJSONArray("songs");
        for (int i = 0; songs != null && i < songs.length(); i++) {
            if (songs.optJSONObject(i).optInt("id") == id) {
                return songs.optJSONObject(i);
            }
        }
        return null;
    }

    private static String user(VinylServer server, int id) {
        JSONArray users = server.data.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            if (users.optJSONObject(i).optInt("id") == id) {
                return users.optJSONObject(i).optString("name");
            }
        }
        return "";
    }

    private static boolean contains(JSONArray ids, Integer id) {
        for (int i = 0; id != null && i < ids.length(); i++) {
            if (ids.optInt(i) == id) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JSONArray ids, int id) {
        for (int i = ids.length() - 1; i >= 0; i--) {
            if (ids.optInt(i) == id) {
                ids.remove(i);
            }
        }
    }

    /**
     * The placeholder audio of a song or recording: its silent 128 kbit/s frames (16000 bytes a
     * second) repeated for seconds, served whole or by a byte range. A live broadcast (seconds < 0)
     * is the file as it is, sent without a length.
     */
    private static VinylServer.Media media(VinylServer server, JSONObject owner, double seconds) throws Exception {
        byte[] frames = Files.readAllBytes(new File(server.mediaDir, owner.optString("audio", "song.mp3")).toPath());
        if (seconds < 0) {
            VinylServer.Media media = new VinylServer.Media(frames, "audio/mpeg");
            media.live = true;
            return media;
        }
        byte[] out = new byte[(int) (seconds * 16000)];
        for (int i = 0; i < out.length; i++) {
            out[i] = frames[i % frames.length];
        }
        return new VinylServer.Media(out, "audio/mpeg");
    }
}
