/*
 * A tagged session whose metrics hold a LogSessionId set to LOG_SESSION_ID_NONE on API 31 and
 * later. Below API 31 metrics is null, so getLogSessionId can only be used from API 31 on. PRELOAD
 * is a shared instance tagged "preload".
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.os.Build;

public final class MetricsSession {
    public final String tag;
    public final Metrics metrics;

    public static final MetricsSession PRELOAD;

    static {
        new MetricsSession("");
        PRELOAD = new MetricsSession("preload");
    }

    public MetricsSession(String str) {
        Metrics metrics = null;
        this.tag = str;
        if (Build.VERSION.SDK_INT >= 31) {
            metrics = new Metrics();
            metrics.logSessionId = LogSessionId.LOG_SESSION_ID_NONE;
        }
        this.metrics = metrics;
    }

    public final synchronized LogSessionId getLogSessionId() {
        return this.metrics.logSessionId;
    }
}
