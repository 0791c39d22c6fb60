/*
 * Builds media periods and publishes timelines for a single media item. createPeriod makes a fresh
 * data source and wraps it, the item's configuration and the event dispatchers in a SampleQueues.
 * prepareSourceInternal stores the transfer listener and publishes a first timeline.
 * updateTimeline then republishes from the cached duration, dynamic and live fields whenever they
 * change. The media item is read and replaced under a lock on this object.
 */
package unnamed;

import android.os.Looper;

import java.util.Objects;

public final class ChannelMediaSource extends MediaSource {

    public final DataSourceFactory dataSourceFactory;
    public final LoadHelper loadHelper;
    public final LoadErrorHandlingPolicy loadErrorPolicy;
    public final LoadPolicy loadPolicy;
    public final int checkIntervalBytes;
    public final Format loadRetry;
    /**
     * Set by prepareSourceInternal and added to every data source created later in createPeriod;
     * while null, none is added.
     */
    public ByteTransferListener transferListener;

    public MediaKey playlist;
    /**
     * Starts true, so the first published timeline is wrapped as a placeholder and the first
     * updateTimeline call always republishes.
     */
    public boolean needsUpdate;
    public long durationUs;
    public boolean dynamic;
    public boolean live;
    public boolean ended;

    public ChannelMediaSource(MediaKey playlist, DataSourceFactory factory, LoadHelper loadHelper, LoadErrorHandlingPolicy loadErrorPolicy, LoadPolicy loadPolicy, int checkIntervalBytes, Format loadRetry) {
        this.playlist = playlist;
        this.dataSourceFactory = factory;
        this.loadHelper = loadHelper;
        this.loadErrorPolicy = loadErrorPolicy;
        this.loadPolicy = loadPolicy;
        this.checkIntervalBytes = checkIntervalBytes;
        this.loadRetry = loadRetry;
        this.needsUpdate = true;
        // The field holds this sentinel until updateTimeline gives a value; the same constant
        // passed into updateTimeline means keep the current duration.
        this.durationUs = Constants.TIME_UNSET;
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, AudioOwner allocator, long startPositionUs) {
        PlaybackDataSource dataSource = dataSourceFactory.createDataSource();
        ByteTransferListener transferListener = this.transferListener;
        if (transferListener != null) {
            dataSource.addTransferListener(transferListener);
        }
        PlaybackProperties localConfiguration = getMediaItem().source;
        // A media item without a configuration makes this throw NullPointerException before any
        // period is built.
        Objects.requireNonNull(localConfiguration);
        Object unusedDefaults = SampleQueues.DEFAULTS;
        Objects.requireNonNull(attachedPlayer);
        return new SampleQueues(
                localConfiguration.uri,
                dataSource,
                new AudioOwner((MediaFactory) loadHelper.factory),
                loadErrorPolicy,
                new PeriodEventDispatcher(drmEvents.listeners, /* windowIndex= */ 0, id),
                loadPolicy,
                new PeriodEventDispatcher(sourceEvents.listeners, /* windowIndex= */ 0, id),
                this,
                allocator,
                checkIntervalBytes,
                loadRetry,
                Constants.msToUs(localConfiguration.durationMs),
                null);
    }

    @Override
    public MediaKey getMediaItem() {
        // playlist is both read and written under the lock on this, so createPeriod and
        // refreshTimeline see a consistent item even while updateMediaItem runs on another thread.
        synchronized (this) {
            return playlist;
        }
    }

    @Override
    public void prepareSourceInternal(ByteTransferListener transferListener) {
        this.transferListener = transferListener;
        // Throws if the calling thread has no Looper, so preparation must run on a looper thread,
        // with attachedPlayer already set.
        Objects.requireNonNull(Looper.myLooper());
        Objects.requireNonNull(attachedPlayer);
        Objects.requireNonNull(loadErrorPolicy);
        refreshTimeline();
    }

    @Override
    public void releaseSourceInternal() {
        Objects.requireNonNull(loadErrorPolicy);
    }

    @Override
    public void updateMediaItem(MediaKey playlist) {
        synchronized (this) {
            this.playlist = playlist;
        }
    }

    public void refreshTimeline() {
        // Built from the cached fields and the current media item; while needsUpdate is true, the
        // result is wrapped in a PlaceholderMarkingTimeline.
        Timeline timeline =
                new SinglePeriodTimeline(
                        durationUs, dynamic, live, getMediaItem());
        if (needsUpdate) {
            timeline = new PlaceholderMarkingTimeline(timeline);
        }
        refreshSourceInfo(timeline);
    }

    /**
     * Refreshes the timeline when the duration, the dynamic or the live state changed.
     */
    public void updateTimeline(long durationUs, PlaceholderState placeholderTimeline, boolean isLive){
        // Once a state that is not a placeholder has been seen, later placeholder states are
        // ignored, so the published timeline never falls back.
        if (ended && placeholderTimeline.isPlaceholder()) {
            return;
        }

        ended = !placeholderTimeline.isPlaceholder();
        // The sentinel keeps the current duration: with durationUs 5000 and the sentinel
        // passed in, the value stays 5000, so only a change in dynamic or live can trigger a
        // refresh.
        if (durationUs == Constants.TIME_UNSET) {
            durationUs = this.durationUs;
        }
        boolean dynamic = placeholderTimeline.isDynamic();
        // Republishes only on a change; needsUpdate lets the first call through and is then
        // cleared, so later timelines are not wrapped as placeholders.
        if (needsUpdate || this.durationUs != durationUs || this.dynamic != dynamic || live != isLive) {
            this.durationUs = durationUs;
            this.dynamic = dynamic;
            this.live = isLive;
            this.needsUpdate = false;
            refreshTimeline();
        }
    }
}
