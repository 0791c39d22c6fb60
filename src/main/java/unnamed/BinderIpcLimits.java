/*
 * Wraps a single static call to the Android Binder suggested IPC size query.
 */
package unnamed;

import android.os.IBinder;

public abstract class BinderIpcLimits {
    // The returned size is discarded; only the call itself matters here.
    public static void queryMaxIpcSize() {
        IBinder.getSuggestedMaxIpcSizeBytes();
    }
}
