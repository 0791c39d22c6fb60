/*
 * A sample handed to a decoder: its bytes in data, time, flags (4 end of stream, 536870912 last
 * sample) and whether it waits for decryption keys. Mode 1 (heap buffers grown as needed) is the
 * only mode made.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class InputBuffer {
    public ByteBuffer data;
    public int flags;
    public long timeUs;
    public boolean waitingForKeys;

    public InputBuffer(int bufferReplacementMode) {
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public void clear() {
        flags = 0;
        waitingForKeys = false;
        if (data != null) {
            data.clear();
        }
    }

    /** Makes room for length more bytes after data's position, keeping those before it. */
    public void ensureSpaceForWrite(int length) {
        int position = data == null ? 0 : data.position();
        if (data != null && data.capacity() - position >= length) {
            return;
        }
        ByteBuffer grown = ByteBuffer.allocate(position + length);
        if (data != null) {
            data.flip();
            grown.put(data);
        }
        data = grown;
    }
}
