/*
 * Range helpers: until(a, b) is a..b-1; coerceAtMost caps a value; orNull maps JSON null to null;
 * hashLong hashes a long as Long.hashCode does.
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
}
