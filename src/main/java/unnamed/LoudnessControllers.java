/*
 * Builds a loudness codec controller for an audio session, passing the shared DirectExecutor
 * instance as the executor for listener updates.
 */
package unnamed;

import android.media.LoudnessCodecController;

public abstract class LoudnessControllers {
    public static LoudnessCodecController createLoudnessController(int sessionId, LoudnessListener listener) {
        return LoudnessCodecController.create(sessionId, DirectExecutor.INSTANCE, listener);
    }
}
