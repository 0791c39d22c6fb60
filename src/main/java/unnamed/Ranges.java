/*
 * Range helpers: until(a, b) is a..b-1; coerceAtMost caps a value; orNull maps JSON null to null;
 * hashLong hashes a long as Long.hashCode does; hash spreads an object's hash code for hash tables.
 */
package unnamed;

import org.json.JSONObject;

public final class Ranges {
    public static IntRange until(int from, int to) {
        return new IntRange(from, to - 1, 1);
    }

    public static int coerceAtMost(int value, int max) {
        return Math.min(value, max);
    }

    public static Object orNull(Object value) {
        return JSONObject.NULL.equals(value) ? null : value;
    }

    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }

    public static int hash(Object o) {
        return (int) (0x1b873593L * Integer.rotateLeft((int) (o.hashCode() * 0xcc9e2d51L), 15));
    }

    /**
     * Reads SEI messages (type and size coded as runs of 255 plus a last byte) and writes the
     * cc_data triples of each ATSC A/53 caption message (T.35 country 181, provider 49 with user
     * id "GA94" or provider 47, user data type 3) to every output as one key-frame sample at timeUs.
     */
    public static void consume(long timeUs, Packet sei, TrackOutput[] outputs) {
        while (sei.bytesLeft() > 1) {
            int type = 0;
            int size = 0;
            int b;
            do {
                type += b = sei.readUnsignedByte();
            } while (b == 255 && sei.bytesLeft() > 0);
            do {
                size += b = sei.readUnsignedByte();
            } while (b == 255 && sei.bytesLeft() > 0);
            int next = sei.position + size;
            if (size > sei.bytesLeft()) {
                next = sei.limit;
            } else if (type == 4 && size >= 8) {
                int country = sei.readUnsignedByte();
                int provider = sei.readUnsignedShort();
                int userId = provider == 49 ? sei.readInt() : 0;
                int userDataType = sei.readUnsignedByte();
                if (provider == 47) {
                    sei.skipBytes(1);
                }
                boolean captions = country == 181 && userDataType == 3
                        && (provider == 49 && userId == 0x47413934 || provider == 47);
                // cc_data: process_cc_data_flag (0x40) and the triple count, one reserved byte.
                int flags = captions ? sei.readUnsignedByte() : 0;
                if ((flags & 64) != 0) {
                    sei.skipBytes(1);
                    int start = sei.position;
                    int length = (flags & 31) * 3;
                    for (TrackOutput output : outputs) {
                        sei.setPosition(start);
                        output.write(sei, length);
                        output.sendSample(timeUs, 1, length, 0, null);
                    }
                }
            }
            sei.setPosition(next);
        }
    }
}
