/*
 * One window of a timeline, filled in place by Timeline.getWindow: its uid, media key, default
 * position and duration (microseconds), and whether it is dynamic or only a placeholder.
 */
package unnamed;

public final class TimelineWindow {
    public static final Object SINGLE_WINDOW_UID = new Object();

    public Object uid;
    public MediaKey mediaKey;
    public boolean dynamic;
    public boolean isPlaceholder;
    public long defaultPositionUs;
    public long durationUs;

    public final TimelineWindow set(Object uid, MediaKey mediaKey, boolean dynamic, long defaultPositionUs, long durationUs, boolean isPlaceholder) {
        this.uid = uid;
        this.mediaKey = mediaKey;
        this.dynamic = dynamic;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        this.isPlaceholder = isPlaceholder;
        return this;
    }

    public final boolean isDynamic() {
        return dynamic;
    }
}
