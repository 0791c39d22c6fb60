/*
 * Looks for a target time among the pack headers in the next 20000 bytes of a program stream,
 * timing each SCR with adjuster. search returns 0 when the target's pack is found (at
 * foundPosition), 1 when the first SCR is already past it, 2 when every SCR is before it
 * (foundTimeUs and foundPosition give the last), and 3 when no SCR is there.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;

public final class ScrSeeker {
    public TimestampAdjuster adjuster;
    public Packet packet;
    public long foundTimeUs;
    public long foundPosition;

    public int search(PeekableInput input, long targetUs) throws EOFException, InterruptedIOException, StreamException {
        long start = input.position;
        int count = (int) Math.min(20000L, input.length - start);
        packet.ensureCapacity(count);
        input.peekFully(packet.data, 0, count, false);
        long lastTimeUs = Constants.TIME_UNSET;
        int lastStart = 0;
        for (int i = 0; i + 4 <= count; i++) {
            if (PsScanner.startCodeAt(packet.data, i) != 442) {
                continue;
            }
            packet.setPosition(i + 4);
            long scr = PsScanner.readScr(packet);
            if (scr == Constants.TIME_UNSET) {
                continue;
            }
            long timeUs = adjuster.toTimeUs(scr);
            if (timeUs > targetUs) {
                foundTimeUs = timeUs;
                foundPosition = lastTimeUs == Constants.TIME_UNSET ? start : start + lastStart;
                return lastTimeUs == Constants.TIME_UNSET ? 1 : 0;
            }
            // Within 100 ms before the target is close enough.
            if (timeUs + 100000L > targetUs) {
                foundPosition = start + i;
                return 0;
            }
            lastTimeUs = timeUs;
            lastStart = i;
        }
        if (lastTimeUs == Constants.TIME_UNSET) {
            return 3;
        }
        foundTimeUs = lastTimeUs;
        foundPosition = start + lastStart + 4;
        return 2;
    }
}
