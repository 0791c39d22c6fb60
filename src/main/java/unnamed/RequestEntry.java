/*
 * A RequestTracker session: its key, window, window sequence number (-1 until known) and, for an
 * ad, the ad's period id; created and active record what the tracker has reported.
 */
package unnamed;

public final class RequestEntry {
    public final RequestTracker owner;
    public final String key;
    public final int windowIndex;
    public final MediaPeriodId periodId;
    public long sequence;
    public boolean created;
    public boolean active;

    public RequestEntry(RequestTracker owner, String key, int windowIndex, MediaPeriodId periodId) {
        this.owner = owner;
        this.key = key;
        this.windowIndex = windowIndex;
        this.sequence = periodId == null ? -1 : periodId.windowSequenceNumber;
        this.periodId = periodId != null && periodId.isAd() ? periodId : null;
    }
}
