/*
 * Base of media sources. A source is prepared for a caller (the wrapping source, or none) and a
 * player, publishes its timeline to that caller, creates and releases periods and can take an
 * updated media key. drmEvents and sourceEvents hold the listeners its periods report to.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediaSource {
    public final PeriodEventDispatcher drmEvents = new PeriodEventDispatcher(new CopyOnWriteArrayList(), 0, null);
    public final PeriodEventDispatcher sourceEvents = new PeriodEventDispatcher(new CopyOnWriteArrayList(), 0, null);
    public WrappingMediaSource caller;
    public Object attachedPlayer;
    /** The timeline last published; null until then and after release. */
    public Timeline timeline;

    public abstract MediaKey getMediaItem();

    public abstract void updateMediaItem(MediaKey mediaItem);

    public abstract void prepareSourceInternal(ByteTransferListener transferListener);

    public abstract void releaseSourceInternal();

    public abstract MediaPeriod createPeriod(MediaPeriodId id, AudioOwner allocator, long startPositionUs);

    /** A period of this base holds nothing of the source to give back. */
    public void releasePeriod(MediaPeriod period) {
    }

    /** The timeline known before preparation, or null. */
    public Timeline getInitialTimeline() {
        return timeline;
    }

    public boolean isSingleWindow() {
        return true;
    }

    public final void prepareSource(WrappingMediaSource caller, Object player, ByteTransferListener transferListener) {
        this.caller = caller;
        this.attachedPlayer = player;
        prepareSourceInternal(transferListener);
    }

    public final void releaseSource() {
        releaseSourceInternal();
        caller = null;
        attachedPlayer = null;
        timeline = null;
    }

    public final void refreshSourceInfo(Timeline timeline) {
        this.timeline = timeline;
        if (caller != null) {
            caller.onChildTimelineChanged(timeline);
        }
    }
}
