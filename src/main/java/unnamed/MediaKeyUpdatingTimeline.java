/*
 * Wraps a timeline and, after the wrapped one fills a requested window, overwrites that window's
 * mediaKey with the key given at construction.
 */
package unnamed;

/**
 * Forwarding timeline to update the window with the MediaKey that was used to create the timeline.
 */
public final class MediaKeyUpdatingTimeline extends DelegatingTimeline {

    public final MediaKey mediaKey;

    public MediaKeyUpdatingTimeline(Timeline timeline, MediaKey mediaKey) {
        super(timeline);
        this.mediaKey = mediaKey;
    }

    @Override
    public final TimelineWindow getWindow(
            int windowIndex,
            TimelineWindow window,
            long defaultPositionProjectionUs) {
        // Must run first so that the key written next is not replaced by the wrapped timeline.
        super.getWindow(windowIndex, window, defaultPositionProjectionUs);
        PlaybackProperties configuration = (window.mediaKey = mediaKey).source;
        return window;
    }
}
