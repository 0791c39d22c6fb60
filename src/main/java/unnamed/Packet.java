/*
 * A byte array read big-endian from position up to limit (a parsable byte array).
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Holds a byte array with a read position and a limit. Each read takes bytes at the position and
 * moves it on. ensureCapacity readies the array to be refilled and read again from the start.
 */
public final class Packet {
    public byte[] data;
    public int position;
    public int limit;

    public Packet() {
        this(0);
    }

    public Packet(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Makes room for size bytes (keeping the bytes there) and reads them from the start. */
    public void ensureCapacity(int size) {
        // The array only grows. copyOf keeps the old bytes and fills the added tail with zeros.
        if (size > data.length) {
            data = Arrays.copyOf(data, size);
        }
        // Rewinds so the next read starts at index 0.
        position = 0;
        limit = size;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 255;
    }

    public int readUnsignedShort() {
        // The first byte is the high one, so 0x01 then 0x02 gives 258.
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readInt() {
        // Bytes FF FF FF FF give -1, because shifting the top short left by 16 sets the sign bit.
        return readUnsignedShort() << 16 | readUnsignedShort();
    }

    public String readString(int length, Charset charset) {
        String text = new String(data, position, length, charset);
        position += length;
        return text;
    }
}
