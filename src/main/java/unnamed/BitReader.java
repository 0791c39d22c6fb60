/*
 * Reads a byte array bit by bit, most significant bit first; position counts bits.
 */
package unnamed;

/**
 * position >> 3 picks the byte and position & 7 the bit inside it; the only bounds check is Java's
 * own array indexing.
 */
public final class BitReader {
    public final byte[] data;
    public int position;

    public BitReader(byte[] data, int limit) {
        this.data = data;
    }

    public void setPosition(int bitPosition) {
        this.position = bitPosition;
    }

    public void skipBits(int count) {
        position += count;
    }

    public boolean readBit() {
        // At position 10 this reads byte 1 with mask 128 >> 2 = 32, which is that byte's third bit
        // from the top.
        boolean bit = (data[position >> 3] & (128 >> (position & 7))) != 0;
        position++;
        return bit;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            // Earlier bits shift left, so the first bit read ends up as the most significant; a
            // count above 32 shifts the oldest bits out.
            value = value << 1 | (readBit() ? 1 : 0);
        }
        return value;
    }
}
