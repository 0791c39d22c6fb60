/*
 * Immutable pair of two values, either of which may be null, with value equality, hashing and a
 * text form: a pair of "a" and null prints as "(a, null)".
 */
package unnamed;

import java.io.Serializable;

public final class EndpointEntry implements Serializable {
    public final Object first;
    public final Object second;

    public EndpointEntry(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object arg) {
        if (this == arg) {
            return true;
        }
        if (!(arg instanceof EndpointEntry)) {
            return false;
        }
        EndpointEntry other = (EndpointEntry) arg;
        if (CommonUtil.areEqual(this.first, other.first) && CommonUtil.areEqual(this.second, other.second)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object first = this.first;
        // Null slots hash as 0, so two nulls hash to 0, and ("x", null) hashes to "x".hashCode() *
        // 31.
        int result = (first == null ? 0 : first.hashCode()) * 31;
        Object second = this.second;
        return result + (second != null ? second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The char '(' is followed by a String, so + concatenates rather than adding numbers.
        // String.valueOf prints null slots as "null".
        return '(' + String.valueOf(this.first) + ", " + String.valueOf(this.second) + ')';
    }
}
