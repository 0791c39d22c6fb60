/*
 * Timeline and seek map for media whose length is unknown: duration is -1, and every seek or
 * offset resolves to zero.
 */
package unnamed;

public final class UnsetTimeline extends TimelineBase implements SeekMapBase {

    @Override
    public final long getDurationUs() {
        return -1L;
    }

    @Override
    public final long getPositionInFirstPeriodUs() {
        return 0L;
    }

    public UnsetTimeline(long value) {
        super(value);
    }

    @Override
    public final long getAdjustedSeekPositionUs(long timeUs) {
        // Any requested time maps to the start.
        return 0L;
    }

    @Override
    public final int getNextWindowIndex() {
        return -2147483647;
    }

}
