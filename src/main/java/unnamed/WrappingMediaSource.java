/*
 * A media source wrapping one child source: preparing it prepares the child for the same player
 * and transfer listener, the child's timelines arrive in onChildTimelineChanged, and releasing it
 * releases the child. The media key is the child's.
 */
package unnamed;

public abstract class WrappingMediaSource extends MediaSource {
    public final MediaSource mediaSource;
    public ByteTransferListener transferListener;

    public WrappingMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public abstract void onChildTimelineChanged(Timeline timeline);

    /** The id this source shows for a period id of the child. */
    public abstract MediaPeriodId mapChildPeriodId(MediaPeriodId id);

    @Override
    public final void prepareSourceInternal(ByteTransferListener transferListener) {
        this.transferListener = transferListener;
        prepareSourceInternal();
    }

    public void prepareSourceInternal() {
        prepareChildSource();
    }

    public final void prepareChildSource() {
        mediaSource.prepareSource(this, attachedPlayer, transferListener);
    }

    @Override
    public void releaseSourceInternal() {
        mediaSource.releaseSource();
    }

    @Override
    public final MediaKey getMediaItem() {
        return mediaSource.getMediaItem();
    }
}
