/*
 * An input stream that counts its position (bytes read or skipped from the start).
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class OrderedDataInputStream extends InputStream {
    public final InputStream stream;
    public int position;

    public OrderedDataInputStream(InputStream stream) {
        this.stream = stream;
    }

    public OrderedDataInputStream(byte[] data) {
        this(new ByteArrayInputStream(data));
    }

    @Override
    public int read() throws IOException {
        int value = stream.read();
        if (value != -1) {
            position++;
        }
        return value;
    }

    /** Skips exactly count bytes, or throws EOFException when the stream ends first. */
    public void skipExactly(int count) throws IOException {
        for (int done = 0; done < count; ) {
            long skipped = stream.skip(count - done);
            if (skipped <= 0) {
                if (stream.read() == -1) {
                    throw new EOFException("Reached EOF while skipping " + count + " bytes.");
                }
                skipped = 1;
            }
            done += (int) skipped;
            position += (int) skipped;
        }
    }
}
