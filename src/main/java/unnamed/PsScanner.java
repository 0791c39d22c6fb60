/*
 * State of a program stream's duration passes (run by ProgramStreamExtractor): the SCRs found
 * near the end and near the start, the duration, and its own timestamp adjuster. scan ends the
 * passes. Kind 0 is the only kind made.
 */
package unnamed;

public final class PsScanner {
    public final TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
    public final Packet packet = new Packet();
    public boolean done;
    public boolean firstPassDone;
    public boolean lastPassDone;
    public long firstScrUs = Constants.TIME_UNSET;
    public long lastScrUs = Constants.TIME_UNSET;
    public long durationUs = Constants.TIME_UNSET;

    public PsScanner(byte kind) {
    }

    /** The four bytes at offset, read big-endian. */
    public static int startCodeAt(byte[] data, int offset) {
        return (data[offset] & 255) << 24 | (data[offset + 1] & 255) << 16 | (data[offset + 2] & 255) << 8 | data[offset + 3] & 255;
    }

    /**
     * The 33-bit SCR base of the pack header whose start code ends at the packet's position, or
     * TIME_UNSET when fewer than 9 bytes are left or a marker bit is wrong. The position is kept.
     */
    public static long readScr(Packet packet) {
        if (packet.bytesLeft() < 9) {
            return Constants.TIME_UNSET;
        }
        byte[] b = new byte[9];
        int start = packet.position;
        packet.readBytes(b, 0, 9);
        packet.setPosition(start);
        if ((b[0] & 196) != 68 || (b[2] & 4) != 4 || (b[4] & 4) != 4 || (b[5] & 1) != 1 || (b[8] & 3) != 3) {
            return Constants.TIME_UNSET;
        }
        return (b[0] & 56L) << 27 | (b[0] & 3L) << 28 | (b[1] & 255L) << 20 | (b[2] & 248L) << 12
                | (b[2] & 3L) << 13 | (b[3] & 255L) << 5 | (b[4] & 248L) >> 3;
    }

    /** Ends the duration passes; reading goes on from the input's position. */
    public void scan(PeekableInput input) {
        done = true;
        input.peekOffset = 0;
    }
}
