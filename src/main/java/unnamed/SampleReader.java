/*
 * Declares three operations: a boolean advance that may throw end-of-input and interruption
 * errors, a per-track sample notification, and seek.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;

public interface SampleReader {

    boolean advance(PeekableInput input, long syncFrameEnd)
        throws EOFException, InterruptedIOException, ParseException, DrmException,
        TimeoutException, SeekException, CorruptException, StreamException;

    void onTrackSample(int track, long index);

    void seek(long offset);
}
