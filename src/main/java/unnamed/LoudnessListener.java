/*
 * Loudness codec controller listener that keeps the platform's default answers.
 */
package unnamed;

import android.media.LoudnessCodecController;

public final class LoudnessListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
}
