/*
 * Keeps the set of registered codecs and mirrors it into a LoudnessCodecController that can be
 * replaced at any time.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;

import java.util.HashSet;
import java.util.Iterator;

public final class CodecLoudnessRegistry {
	public final HashSet codecs = new HashSet();
	public LoudnessCodecController controller;
	

    public final void unregisterCodec(final MediaCodec mediaCodec) {
        // The controller is told only about codecs that were actually in the set.
        if (this.codecs.remove(mediaCodec)) {
            final LoudnessCodecController controller = this.controller;
            if (controller != null) {
                controller.removeMediaCodec(mediaCodec);
            }
        }
    }

    public final void recreateController(final int n) {
        final LoudnessCodecController controller = this.controller;
        if (controller != null) {
            controller.close();
            this.controller = null;
        }
        // Every known codec is re-added to the new controller, and any codec it rejects is dropped
        // from the set so the two stay in step.
        final LoudnessCodecController loudnessController = LoudnessControllers.createLoudnessController(n, new LoudnessListener());
        this.controller = loudnessController;
        final Iterator<MediaCodec> iterator = this.codecs.iterator();
        while (iterator.hasNext()) {
            if (!loudnessController.addMediaCodec(iterator.next())) {
                iterator.remove();
            }
        }
    }
}
