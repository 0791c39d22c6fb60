/*
 * A Converter that calls the Converter it receives with a JSON object whose "radioVoiceOff" is the
 * inverse of voiceEnabled; built with true, it sends false. Checked exceptions pass through
 * unwrapped.
 */
package unnamed;

import org.json.JSONObject;

public final class RadioVoiceToggle implements Converter {
    public final boolean voiceEnabled;

    public RadioVoiceToggle(boolean z) {
        this.voiceEnabled = z;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            ((Converter) obj).invoke(new JSONObject().put("radioVoiceOff", !voiceEnabled));
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
