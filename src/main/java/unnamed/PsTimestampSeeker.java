/*
 * Seeks in a program stream of known duration by binary search over its SCRs. startSeek opens a
 * search (searchState); read then moves the input until the target's pack is found or the byte
 * range is under minimumSearchRange, returning 1 with seekPosition set whenever it has to jump.
 * seekMap sends every seek to the start of the data, from where the search takes over.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;

public final class PsTimestampSeeker {
    public final SeekTimestampConverter converter;
    public final ScrSeeker timestampSeeker;
    public final SeekMapImpl seekMap;
    public final long ceilingTimeUs;
    public final long floorPosition;
    public final long ceilingPosition;
    public final long bytesPerStep;
    public final int minimumSearchRange;
    public SearchState searchState;

    public PsTimestampSeeker(SeekTimestampConverter converter, ScrSeeker timestampSeeker, long durationUs, long ceilingTimeUs, long floorPosition, long ceilingPosition, long bytesPerStep, int minimumSearchRange) {
        this.converter = converter;
        this.timestampSeeker = timestampSeeker;
        this.seekMap = new SeekMapImpl(durationUs, new long[] {floorPosition}, new long[] {0L});
        this.ceilingTimeUs = ceilingTimeUs;
        this.floorPosition = floorPosition;
        this.ceilingPosition = ceilingPosition;
        this.bytesPerStep = bytesPerStep;
        this.minimumSearchRange = minimumSearchRange;
    }

    public void startSeek(long timeUs) {
        long targetUs = converter.toTargetTime(timeUs);
        if (searchState == null || searchState.targetUs != targetUs) {
            searchState = new SearchState(targetUs, ceilingTimeUs, floorPosition, ceilingPosition, bytesPerStep);
        }
    }

    public int read(PeekableInput input, SeekPosition seekPosition) throws EOFException, InterruptedIOException, StreamException {
        SearchState state = searchState;
        while (true) {
            if (state.ceilingPosition - state.floorPosition <= minimumSearchRange) {
                searchState = null;
                return seekTo(input, state.floorPosition, seekPosition);
            }
            long next = state.nextPosition();
            if (!skipTo(input, next)) {
                return seekTo(input, next, seekPosition);
            }
            input.peekOffset = 0;
            ScrSeeker seeker = this.timestampSeeker;
            switch (seeker.search(input, state.targetUs)) {
                case 0:
                    searchState = null;
                    skipTo(input, seeker.foundPosition);
                    return seekTo(input, seeker.foundPosition, seekPosition);
                case 1:
                    state.ceilingTimeUs = seeker.foundTimeUs;
                    state.ceilingPosition = seeker.foundPosition;
                    break;
                case 2:
                    state.floorTimeUs = seeker.foundTimeUs;
                    state.floorPosition = seeker.foundPosition;
                    break;
                default:
                    searchState = null;
                    return seekTo(input, state.floorPosition, seekPosition);
            }
        }
    }

    /** Reads forward to position when it is at most 256 KiB ahead; false when a jump is needed. */
    private static boolean skipTo(PeekableInput input, long position) throws EOFException, InterruptedIOException, StreamException {
        long gap = position - input.position;
        if (gap < 0 || gap > 262144L) {
            return false;
        }
        input.skipFully((int) gap, false);
        return true;
    }

    private static int seekTo(PeekableInput input, long position, SeekPosition seekPosition) {
        if (position == input.position) {
            return 0;
        }
        seekPosition.position = position;
        return 1;
    }
}
