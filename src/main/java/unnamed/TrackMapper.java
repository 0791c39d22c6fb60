/*
 * Maps the service's raw objects (snake_case) to the plug-in's entries and tracks (camelCase).
 * Songs take their cover from cover/<id>?v=<cover_version>; other objects carry a coverPath.
 */
package unnamed;

import org.json.JSONObject;

public final class TrackMapper {
    private TrackMapper() {
    }

    public static JSONObject toEntry(String kind, JSONObject raw) {
        try {
            JSONObject entry = new JSONObject().put("kind", kind).put("id", raw.optInt("id")).put("name", PluralUtil.title(raw));
            entry.put("artist", raw.optString("artist")).put("album", raw.optString("album")).put("genre", raw.optString("genre"));
            entry.put("description", raw.optString("description")).put("songCount", raw.optInt("song_count"));
            entry.put("duration", raw.optDouble("duration", 0.0)).put("year", raw.opt("year"));
            // albumId only where the raw object names an album, so the album action stays off elsewhere.
            entry.put("albumId", raw.opt("album_id"));
            entry.put("coverPath", coverPath(kind, raw)).put("isFavorite", raw.optBoolean("is_favorite"));
            return entry;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static JSONObject toTrack(JSONObject song) {
        try {
            return new JSONObject().put("id", song.optInt("id")).put("title", PluralUtil.title(song)).put("artist", song.optString("artist"))
                    .put("album", song.optString("album")).put("coverPath", coverPath("song", song)).put("duration", song.optDouble("duration", 0.0));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static String coverPath(String kind, JSONObject raw) {
        return kind.equals("song") ? LyricsUtils.coverUrl(raw) : raw.optString("coverPath");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
