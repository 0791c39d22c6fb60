/*
 * Takes the marks, title and duration of a recording (RecordingMarksTask's result) into the radio
 * state while that recording is still the one loaded.
 */
package unnamed;

import org.json.JSONObject;

public final class RecordingCallback implements Converter {
    public final Config config;
    public final int id;

    public RecordingCallback(Config config, int id) {
        this.config = config;
        this.id = id;
    }

    @Override
    public final Object invoke(Object result) {
        Config config = this.config;
        JSONObject recording = (JSONObject) result;
        if (HashUtil.concat(this.id, "recording:").equals(config.currentKey)) {
            config.marks = recording.optJSONArray("marks");
            String title = recording.optString("title");
            if (title.length() > 0) {
                config.stationName = title;
            }
            config.duration = recording.optDouble("durationSec", 0.0);
            config.notifyChanged();
        }
        return UnitValue.INSTANCE;
    }
}
