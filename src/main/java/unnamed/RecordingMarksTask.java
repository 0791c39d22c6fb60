/*
 * Fetches the marks of one broadcast recording and reshapes the response into an object with
 * marks, title and durationSec, filling in defaults where parts are missing.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecordingMarksTask implements Task {
	public final Config api;
	public final int recordingId;
	

    public RecordingMarksTask(final Config api, final int recordingId) {
        this.api = api;
        this.recordingId = recordingId;
    }

    @Override
    public final Object execute() {
        try {
            final JSONObject response = VinylClient.request(this.api.client, "GET", "radio/broadcast/recording/" + this.recordingId + "/marks", null, !this.api.client.hasToken(), 0, 20);
            final JSONObject optJSONObject = response.optJSONObject("session");
            final JSONArray marks = response.optJSONArray("marks");
            // A missing marks array becomes an empty one, so callers always get an array.
            final JSONObject put = new JSONObject().put("marks", marks == null ? new JSONArray() : marks);
            final String title = (optJSONObject != null) ? optJSONObject.optString("title") : null;
            String sessionTitle;
            // The isNull check stops an explicit JSON null title from being read as text. An
            // absent session gives an empty title and a duration of 0.0.
            if (title != null && !optJSONObject.isNull("title")) {
                sessionTitle = title;
            }
            else {
                sessionTitle = "";
            }
            return put.put("title", sessionTitle).put("durationSec", (optJSONObject != null) ? optJSONObject.optDouble("durationSec", 0.0) : 0.0);
        }
        catch (final Throwable originalThrowable) {
            throw rethrow(originalThrowable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
