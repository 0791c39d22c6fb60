/*
 * Where an extractor puts one track: its format, the sample bytes (from the input or a packet),
 * then each sample's time, flags (1 key frame, 4 end of stream, 536870912 last sample), size and
 * offset back from the end of the bytes written, with an optional extra such as crypto data.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;

public interface TrackOutput {
    void format(Format format);

    /** Appends up to length bytes read from input; -1 at the end of input when allowEnd. */
    int read(PeekableInput input, int length, boolean allowEnd) throws EOFException, InterruptedIOException, StreamException;

    void write(Packet data, int length);

    void sendSample(long timeUs, int flags, int size, int offset, Object extra);
}
