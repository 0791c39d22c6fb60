/*
 * Adds backward seeking to OrderedDataInputStream by marking the stream at its start.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableDataInputStream
extends OrderedDataInputStream {
    public SeekableDataInputStream(InputStream stream) {
        super(stream);
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
        }
        this.stream.mark(Integer.MAX_VALUE);
    }

    public SeekableDataInputStream(byte[] data) {
        super(data);
        this.stream.mark(Integer.MAX_VALUE);
    }

    public final void skipTo(long position) throws IOException {
        // Going back resets to the start mark and skips the whole target; going forward skips only
        // the gap, e.g. from 10 to 25 skips 15.
        if (this.position > position) {
            this.position = 0;
            stream.reset();
        } else {
            position -= (long) this.position;
        }
        skipExactly((int) position);
    }
}
