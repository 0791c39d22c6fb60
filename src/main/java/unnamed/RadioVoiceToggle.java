/*
 * A Converter that calls the Converter it receives with a JSON object whose "radioVoiceOff" is the
 * inverse of voiceOff; built with true, it sends false. Checked exceptions pass through
 * unwrapped.
 */
package unnamed;

import org.json.JSONObject;

public final class RadioVoiceToggle implements Converter {
    public final boolean voiceOff;

    public RadioVoiceToggle(boolean voiceOff) {
        this.voiceOff = voiceOff;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            ((Converter) obj).invoke(new JSONObject().put("radioVoiceOff", !this.voiceOff));
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
