/*
 * Extractor input over a data source opened at position: bytes can be peeked ahead (peekOffset
 * bytes past position, kept in peekBuffer) before they are read or skipped. length is -1 when
 * unknown. allowEnd lets a call return false at the end of input instead of throwing, as long as
 * it got no byte.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class PeekableInput {
    public final PlaybackDataSource source;
    public final long length;
    public long position;
    public byte[] peekBuffer = new byte[4096];
    public int peekOffset;
    /** Bytes from position on that are already in peekBuffer. */
    public int peekLength;

    public PeekableInput(PlaybackDataSource source, long position, long length) {
        this.source = source;
        this.position = position;
        this.length = length;
    }

    public long getPosition() {
        return position;
    }

    /** Reads up to length bytes, peeked ones first; -1 at the end of input. */
    public int read(byte[] target, int offset, int length) throws EOFException, InterruptedIOException, StreamException {
        int count = Math.min(peekLength, length);
        if (count > 0) {
            System.arraycopy(peekBuffer, 0, target, offset, count);
            peekLength -= count;
            peekOffset = Math.max(0, peekOffset - count);
            System.arraycopy(peekBuffer, count, peekBuffer, 0, peekLength);
        } else {
            count = source.read(target, offset, length);
        }
        if (count > 0) {
            position += count;
        }
        return count;
    }

    public boolean readFully(byte[] target, int offset, int length, boolean allowEnd) throws EOFException, InterruptedIOException, StreamException {
        for (int done = 0; done < length; ) {
            int count = read(target, offset + done, length - done);
            if (count == -1) {
                if (allowEnd && done == 0) {
                    return false;
                }
                throw new EOFException();
            }
            done += count;
        }
        return true;
    }

    /** Reads past length bytes. */
    public boolean skipFully(int length, boolean allowEnd) throws EOFException, InterruptedIOException, StreamException {
        return readFully(new byte[length], 0, length, allowEnd);
    }

    /** Moves the peek position on by length bytes without reading them. */
    public boolean advancePeekPosition(int length, boolean allowEnd) throws EOFException, InterruptedIOException, StreamException {
        int end = peekOffset + length;
        if (end > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        while (peekLength < end) {
            int count = source.read(peekBuffer, peekLength, end - peekLength);
            if (count == -1) {
                if (allowEnd && peekLength == peekOffset) {
                    return false;
                }
                throw new EOFException();
            }
            peekLength += count;
        }
        peekOffset = end;
        return true;
    }

    public boolean peekFully(byte[] target, int offset, int length, boolean allowEnd) throws EOFException, InterruptedIOException, StreamException {
        if (!advancePeekPosition(length, allowEnd)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekOffset - length, target, offset, length);
        return true;
    }
}
