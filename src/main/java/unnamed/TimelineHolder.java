/*
 * The masking timeline of a MaskingMediaSource: the wrapped timeline, with its real window and
 * period uids (the replacements) shown as SINGLE_WINDOW_UID and MASKING_PERIOD_UID, so ids made
 * against the placeholder stay valid once the real timeline arrives.
 */
package unnamed;

import java.util.Objects;

public final class TimelineHolder extends DelegatingTimeline {
    public static final Object MASKING_PERIOD_UID = new Object();

    public final Object replacementWindowUid;
    public final Object replacementPeriodUid;

    public TimelineHolder(Timeline timeline, Object replacementWindowUid, Object replacementPeriodUid) {
        super(timeline);
        this.replacementWindowUid = replacementWindowUid;
        this.replacementPeriodUid = replacementPeriodUid;
    }

    @Override
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
        if (Objects.equals(window.uid, replacementWindowUid)) {
            window.uid = TimelineWindow.SINGLE_WINDOW_UID;
        }
        return window;
    }

    @Override
    public final PeriodWindow getPeriod(int periodIndex, PeriodWindow period, boolean setIds) {
        timeline.getPeriod(periodIndex, period, setIds);
        if (Objects.equals(period.uid, replacementPeriodUid)) {
            period.uid = MASKING_PERIOD_UID;
        }
        return period;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        if (MASKING_PERIOD_UID.equals(uid) && replacementPeriodUid != null) {
            uid = replacementPeriodUid;
        }
        return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        Object uid = timeline.getUidOfPeriod(periodIndex);
        return Objects.equals(uid, replacementPeriodUid) ? MASKING_PERIOD_UID : uid;
    }
}
