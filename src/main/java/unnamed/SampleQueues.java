/*
 * A progressive media period's samples: as the extractor's output it keeps one SampleQueue per
 * track id and the stream's seek map; its streams read the reset and retry state here.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public final class SampleQueues implements ExtractorOutput, MediaPeriod {
    /** Extra request headers of every load: none. */
    public static final Map DEFAULTS = Collections.EMPTY_MAP;

    public final ChunkPool allocator;
    public SampleQueue[] queues = new SampleQueue[0];
    public int[] trackIds = new int[0];
    /** The format each track first went downstream with; null until its first read. */
    public Format[] downstreamFormats = new Format[0];
    public boolean tracksEnded;
    public SeekMapImpl seekMap;
    public boolean loadingFinished;
    public long pendingResetPositionUs = Constants.TIME_UNSET;
    /** Set when loading failed before the stream could be sized; the next empty read restarts it. */
    public boolean pendingDeferredRetry;
    /** The loader (error: its fatal error, current: the load in progress), and its retry rules. */
    public AudioOwner loader = new AudioOwner(null);
    public LoadErrorHandlingPolicy retryPolicy = LoadErrorHandlingPolicy.DEFAULT;
    /** Data type of the loads (1: media). */
    public int dataType = 1;
    /** As a ChannelMediaSource's period: the media it loads and the source it reads it from. */
    public Uri uri;
    public PlaybackDataSource dataSource;

    public SampleQueues() {
        this.allocator = new ChunkPool(0);
        // The pool's methods keep their free slices in slots.
        this.allocator.slots = new ByteSlice[1];
    }

    /** A ChannelMediaSource's period: its loader holds the extractors factory. */
    public SampleQueues(Uri uri, PlaybackDataSource dataSource, AudioOwner loader, LoadErrorHandlingPolicy retryPolicy,
            PeriodEventDispatcher drmEvents, LoadPolicy loadPolicy, PeriodEventDispatcher sourceEvents, Object listener,
            AudioOwner periodAllocator, int checkIntervalBytes, Format icyFormat, long durationUs, Object preloadKey) {
        this();
        this.uri = uri;
        this.dataSource = dataSource;
        this.loader = loader;
        this.retryPolicy = retryPolicy;
    }

    @Override
    public TrackOutput track(int id, int type) {
        for (int i = 0; i < trackIds.length; i++) {
            if (trackIds[i] == id) {
                return queues[i];
            }
        }
        int n = queues.length;
        queues = Arrays.copyOf(queues, n + 1);
        trackIds = Arrays.copyOf(trackIds, n + 1);
        downstreamFormats = Arrays.copyOf(downstreamFormats, n + 1);
        trackIds[n] = id;
        queues[n] = new SampleQueue(allocator);
        return queues[n];
    }

    @Override
    public void endTracks() {
        tracksEnded = true;
    }

    @Override
    public void seekMap(SeekMapImpl seekMap) {
        this.seekMap = seekMap;
    }

    public boolean isPendingReset() {
        return pendingResetPositionUs != Constants.TIME_UNSET;
    }

    public void maybeNotifyFormat(int track) {
        if (downstreamFormats[track] == null) {
            downstreamFormats[track] = queues[track].upstreamFormat;
        }
    }

    /** With a deferred retry pending and the track not ready, every queue restarts from 0. */
    public void onNoSampleRead(int track) {
        if (!pendingDeferredRetry || queues[track].isReady(false)) {
            return;
        }
        pendingDeferredRetry = false;
        pendingResetPositionUs = 0L;
        for (SampleQueue queue : queues) {
            queue.reset();
        }
    }
}
