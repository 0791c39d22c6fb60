/*
 * Engine constants and time and search helpers. Times are microseconds (us) or milliseconds (ms);
 * TIME_UNSET stands for an unknown time and passes through the conversions unchanged.
 */
package unnamed;

public final class Constants {
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final String DEFAULT_STRING = "";
    public static final String TAG = "Vinyl";
    public static final String TEXT = "text/plain";

    public static long msToUs(long ms) {
        return ms == TIME_UNSET || ms == Long.MIN_VALUE ? ms : ms * 1000L;
    }

    public static long usToMs(long us) {
        return us == TIME_UNSET || us == Long.MIN_VALUE ? us : us / 1000L;
    }

    public static long toMediaDuration(long ms) {
        return msToUs(ms);
    }

    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    /** The index of the first time at or past value (past it only, when inclusive is false). */
    public static int searchCeiling(long[] times, long value, boolean inclusive) {
        int index = java.util.Arrays.binarySearch(times, value);
        if (index < 0) {
            return ~index;
        }
        while (index < times.length && times[index] == value) {
            index++;
        }
        if (inclusive) {
            while (index > 0 && times[index - 1] == value) {
                index--;
            }
        }
        return index;
    }

    /** The index of the last entry at or before value, or 0 when every entry is past it. */
    public static int binarySearchFloor(LongArray array, long value) {
        int low = 0;
        int high = array.size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (array.valueAt(mid) <= value) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return Math.max(0, high);
    }

    /** CRC-32 (MPEG-2 polynomial 0x04C11DB7, no reflection) of data[start..end) from initial. */
    public static int crc32(int start, int end, int initial, byte[] data) {
        int crc = initial;
        for (int i = start; i < end; i++) {
            crc ^= (data[i] & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        return crc;
    }
}
