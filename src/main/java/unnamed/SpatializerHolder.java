/*
 * Gets the platform Spatializer when it can, records whether its immersive audio level is
 * non-zero, and registers a state listener built from the given Runnable. Callbacks are dispatched
 * through a Handler on the constructing thread. When no Spatializer is taken, every field is null
 * or false.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class SpatializerHolder {
    public final Spatializer spatializer;
    public final Handler handler;
    public final boolean isImmersiveAvailable;
    public final SpatializerListener stateListener;

    public SpatializerHolder(Context context, Runnable runnable, Boolean isForced) {
        boolean hasHeadTracker;
        AudioManager audioManager;
        if (context == null) {
            audioManager = null;
        } else {
            audioManager = Assertions.getAudioManager(context);
        }
        // A null context, a missing AudioManager, or isForced set to true skips the Spatializer; a
        // null isForced counts as false.
        if (audioManager != null && (isForced == null || !isForced)) {
            Spatializer spatializer = audioManager.getSpatializer();
            this.spatializer = spatializer;
            if (spatializer.getImmersiveAudioLevel() != 0) {
                hasHeadTracker = true;
            } else {
                hasHeadTracker = false;
            }
            isImmersiveAvailable = hasHeadTracker;
            // The constructor must run on a thread with a Looper, or requireNonNull throws.
            handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
            stateListener = new SpatializerListener(runnable);
            spatializer.addOnSpatializerStateChangedListener(new HandlerExecutor(handler, (byte)0), stateListener);
        } else {
            this.spatializer = null;
            isImmersiveAvailable = false;
            handler = null;
            stateListener = null;
        }
    }
}
