/*
 * Wraps a long array with a logical size, so only the first size slots count as contents.
 * Equality, hashing and text form all stop at size, and EMPTY is one shared zero-length instance.
 */
package unnamed;

import java.io.Serializable;

public final class LongArray implements Serializable {
    public static final LongArray EMPTY = new LongArray(new long[0], 0);
    public final long[] values;
    public final int size;

    public LongArray(long[] values, int size) {
        this.values = values;
        this.size = size;
    }

    public final long valueAt(int position) {
        Assertions.checkElementIndex(position, this.size);
        return this.values[position];
    }

    @Override
    public final boolean equals(Object arg) {
        if (arg == this) {
            return true;
        }
        // Two instances whose backing arrays differ in length can still be equal, since only size
        // and the first size values are compared.
        if (!(arg instanceof LongArray) || ((LongArray) arg).size != this.size) {
            return false;
        }
        for (int i = 0; i < this.size; i++) {
            if (valueAt(i) != ((LongArray) arg).valueAt(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            // Uses the usual 31-multiplier fold starting from 1, so an empty array hashes to 1.
            i = (i * 31) + Ranges.hashLong(this.values[i2]);
        }
        return i;
    }

    @Override
    public final String toString() {
        if (this.size == 0) {
            return "[]";
        }
        // The capacity guesses about five characters per value, and the builder grows if that is
        // too little. For values {3, 7} with size 2 the result is "[3, 7]".
        StringBuilder sb = new StringBuilder(this.size * 5);
        sb.append('[');
        sb.append(this.values[0]);
        for (int i = 1; i < this.size; i++) {
            sb.append(", ");
            sb.append(this.values[i]);
        }
        sb.append(']');
        return sb.toString();
    }
}
