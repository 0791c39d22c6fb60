/*
 * One slow-motion segment of a video, from start to end (ms); equal when both bounds are.
 */
package unnamed;

public final class SlowMotionSegment {
    public final long start;
    public final long end;

    public SlowMotionSegment(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SlowMotionSegment && ((SlowMotionSegment) o).start == start && ((SlowMotionSegment) o).end == end;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(start) * 31 + Long.hashCode(end);
    }

    @Override
    public String toString() {
        return "Segment: startTimeMs=" + start + ", endTimeMs=" + end;
    }
}
