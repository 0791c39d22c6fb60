/*
 * The metrics of a MetricsSession: its log session id (API 31 and later).
 */
package unnamed;

import android.media.metrics.LogSessionId;

public final class Metrics {
    public LogSessionId logSessionId;
}
