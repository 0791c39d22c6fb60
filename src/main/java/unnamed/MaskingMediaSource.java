/*
 * Stands in for a child media source until the child reports a real timeline, so a player can
 * create a period before the child is prepared. Until then timelineState holds a placeholder with
 * one window and a masking period uid. A period requested early is parked in pendingPeriod and
 * gets its inner period once onChildTimelineChanged supplies a usable timeline. The first
 * non-empty timeline records the real window and period uids as replacements, which createPeriod,
 * mapChildPeriodId and the pending path use to translate uids. window and period are scratch
 * objects reused by every timeline query.
 */
package unnamed;

import android.util.Pair;

public final class MaskingMediaSource extends WrappingMediaSource {
    public final boolean useLazyPreparation;
    public final TimelineWindow window;
    public final PeriodWindow period;
    public MaskingMediaPeriod pendingPeriod;
    public TimelineHolder timelineState;
    /**
     * prepareRequested keeps the child from being prepared twice; timelineReady is true from the
     * first child timeline until release; hasTimeline survives release, so replacement uids
     * recorded earlier are kept.
     */
    public boolean prepareRequested;
    public boolean timelineReady;
    public boolean hasTimeline;

    public MaskingMediaSource(MediaSource mediaSource, boolean useLazyPreparation) {
        super(mediaSource);
        // Lazy preparation applies only when the child also reports a single window; otherwise the
        // flag is forced false.
        this.useLazyPreparation = useLazyPreparation && mediaSource.isSingleWindow();
        this.window = new TimelineWindow();
        this.period = new PeriodWindow();
        Timeline timeline = mediaSource.getInitialTimeline();
        // A child that already knows its timeline needs no masking, so no replacement uids are
        // stored and hasTimeline starts true.
        if (timeline != null) {
            this.timelineState = new TimelineHolder(timeline, null, null);
            hasTimeline = true;
            return;
        }
        MediaKey mediaKey = mediaSource.getMediaItem();
        PlaceholderTimeline placeholder = new PlaceholderTimeline(mediaKey);
        // Otherwise a placeholder built from the media key stands in, using the masking
        // uids as its replacements.
        this.timelineState = new TimelineHolder(placeholder, TimelineWindow.SINGLE_WINDOW_UID, TimelineHolder.MASKING_PERIOD_UID);
    }

    @Override
    public final void prepareSourceInternal() {
        // With useLazyPreparation set, the child is instead prepared by the first createPeriod
        // call.
        if (!useLazyPreparation) {
            prepareRequested = true;
            prepareChildSource();
        }
    }

    @Override
    public final MaskingMediaPeriod createPeriod(MediaPeriodId id, AudioOwner allocator, long positionUs) {
        MaskingMediaPeriod mediaPeriod = new MaskingMediaPeriod(id, allocator, positionUs);
        Assertions.checkState(mediaPeriod.source == null);
        mediaPeriod.source = mediaSource;
        // Once a timeline exists, the masking uid is swapped for the recorded real uid and the
        // inner period is created at once. Before that the wrapper waits as pendingPeriod; only
        // one can wait, and a later call replaces it.
        if (timelineReady) {
            Object periodUid = id.periodUid;
            if (timelineState.replacementPeriodUid != null && periodUid.equals(TimelineHolder.MASKING_PERIOD_UID)) {
                periodUid = timelineState.replacementPeriodUid;
            }
            mediaPeriod.createInnerPeriod(id.copyWithPeriodUid(periodUid));
        } else {
            pendingPeriod = mediaPeriod;
            if (!prepareRequested) {
                prepareRequested = true;
                prepareChildSource();
            }
        }
        return mediaPeriod;
    }

    /**
     * Clamps the pending period's preparation position to its period in the current state, or
     * returns false without changes when the uid is not found; pendingPeriod must be non-null.
     * Example: duration 10000000 and position 12000000 give 9999999, and a zero duration gives 0.
     */
    public final boolean updatePreparePosition(long positionUs) {
        MaskingMediaPeriod mediaPeriod = pendingPeriod;
        int periodIndex = timelineState.getIndexOfPeriod(mediaPeriod.id.periodUid);
        if (periodIndex == -1) {
            return false;
        }
        long positionForPreloading;
        timelineState.getPeriod(periodIndex, period, false);
        long durationUs = period.durationUs;
        positionForPreloading = positionUs;
        // Keep the position inside the period when its duration is known
        if (durationUs != Constants.TIME_UNSET && positionForPreloading >= durationUs) {
            positionForPreloading = Math.max(0L, durationUs - 1L);
        }
        mediaPeriod.preparePositionOverrideUs = positionForPreloading;
        return true;
    }

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        MaskingMediaPeriod period = (MaskingMediaPeriod)mediaPeriod;
        // A wrapper whose inner period was never created has nothing to release in the child;
        // clearing pendingPeriod keeps a later timeline from creating one.
        if (period.innerPeriod != null) {
            period.source.releasePeriod(period.innerPeriod);
        }
        if (mediaPeriod == pendingPeriod) {
            pendingPeriod = null;
        }
    }

    @Override
    public final void releaseSourceInternal() {
        // Clearing both flags makes the next preparation mask again; hasTimeline stays set, so
        // earlier replacement uids keep applying.
        timelineReady = false;
        prepareRequested = false;
        super.releaseSourceInternal();
    }

    @Override
    public final void updateMediaItem(MediaKey mediaKey) {
        TimelineHolder newHolder;
        if (hasTimeline) {
            TimelineHolder currentHolder = timelineState;
            Timeline timeline = currentHolder.timeline;
            // An existing MediaKeyUpdatingTimeline is unwrapped first, so repeated media key
            // updates replace the wrapper instead of nesting it.
            Timeline newTimeline = (timeline instanceof MediaKeyUpdatingTimeline)
                    ? new MediaKeyUpdatingTimeline(((MediaKeyUpdatingTimeline)timeline).timeline, mediaKey)
                    : new MediaKeyUpdatingTimeline(timeline, mediaKey);
            newHolder = new TimelineHolder(newTimeline, currentHolder.replacementWindowUid, currentHolder.replacementPeriodUid);
        } else {
            // Without a real timeline, the placeholder is rebuilt around the new media key with the
            // masking uids.
            PlaceholderTimeline placeholder = new PlaceholderTimeline(mediaKey);
            newHolder = new TimelineHolder(placeholder, TimelineWindow.SINGLE_WINDOW_UID, TimelineHolder.MASKING_PERIOD_UID);
        }
        timelineState = newHolder;
        mediaSource.updateMediaItem(mediaKey);
    }

    @Override
    public final MediaPeriodId mapChildPeriodId(MediaPeriodId id) {
        Object periodUid = id.periodUid;
        Object replacementUid = timelineState.replacementPeriodUid;
        // Map the real period uid back to the masking placeholder
        if (replacementUid != null && replacementUid.equals(periodUid)) {
            periodUid = TimelineHolder.MASKING_PERIOD_UID;
        }
        return id.copyWithPeriodUid(periodUid);
    }

    @Override
    public final void onChildTimelineChanged(Timeline timeline) {
        MediaPeriodId maskedId;
        // Later timelines only replace the wrapped one, keep the replacement uids and re-clamp any
        // pending position; no inner period is created on this path.
        if (timelineReady) {
            TimelineHolder currentState = timelineState;
            timelineState = new TimelineHolder(timeline, currentState.replacementWindowUid, currentState.replacementPeriodUid);
            if (pendingPeriod != null) {
                long positionUs = pendingPeriod.preparePositionOverrideUs;
                updatePreparePosition(positionUs);
            }
            maskedId = null;
        } else if (timeline.isEmpty()) {
            TimelineHolder newState;
            if (hasTimeline) {
                TimelineHolder currentState = timelineState;
                newState = new TimelineHolder(timeline, currentState.replacementWindowUid, currentState.replacementPeriodUid);
            } else {
                Object windowUid = TimelineWindow.SINGLE_WINDOW_UID;
                Object periodUid2 = TimelineHolder.MASKING_PERIOD_UID;
                newState = new TimelineHolder(timeline, windowUid, periodUid2);
            }
            timelineState = newState;
            maskedId = null;
        } else {
            timeline.getWindow(0, window, 0L);
            // getWindow below overwrites window, so the new timeline's default position and
            // window uid are copied out first.
            long defaultPositionUs = window.defaultPositionUs;
            Object windowUid = window.uid;
            long positionUs;
            if (pendingPeriod != null) {
                // The pending position is read against the placeholder still in timelineState; if
                // it equals the placeholder's default position, the new timeline's default is used
                // instead.
                long preparePositionUs = pendingPeriod.preparePositionUs;
                timelineState.getPeriodByUid(pendingPeriod.id.periodUid, period);
                positionUs = period.positionInWindowUs + preparePositionUs;
                timelineState.getWindow(0, window, 0L);
                if (positionUs == window.defaultPositionUs) {
                    positionUs = defaultPositionUs;
                }
            } else {
                positionUs = defaultPositionUs;
            }
            // Resolves the chosen window position in window 0 into a period uid and a position
            // within that period.
            Pair<Object, Long> defaultPosition = timeline.getPeriodPositionUs(window, period, 0, positionUs);
            Object periodUid3 = defaultPosition.first;
            long newPositionUs = defaultPosition.second;

            TimelineHolder newState;
            if (hasTimeline) {
                TimelineHolder currentState = timelineState;
                newState = new TimelineHolder(timeline, currentState.replacementWindowUid, currentState.replacementPeriodUid);
            } else {
                // On the first real timeline, its first window uid and the resolved period uid
                // become the replacements that masking ids map to.
                newState = new TimelineHolder(timeline, windowUid, periodUid3);
            }
            timelineState = newState;
            // The pending period gets its inner period only if its uid resolves in the new state,
            // with the masking uid swapped for the real one as in createPeriod.
            if (pendingPeriod != null && updatePreparePosition(newPositionUs)) {
                MediaPeriodId d = pendingPeriod.id;
                Object periodUid = d.periodUid;
                if (timelineState.replacementPeriodUid != null && periodUid.equals(TimelineHolder.MASKING_PERIOD_UID)) {
                    periodUid = timelineState.replacementPeriodUid;
                }
                maskedId = d.copyWithPeriodUid(periodUid);
            } else {
                maskedId = null;
            }
        }
        hasTimeline = true;
        timelineReady = true;
        // The new timeline is published before the inner period is created.
        refreshSourceInfo(timelineState);
        if (maskedId != null) {
            pendingPeriod.createInnerPeriod(maskedId);
        }
    }
}
