/*
 * Immutable pair of two values, either of which may be null, with value equality, hashing and a
 * text form: a pair of "a" and null prints as "(a, null)".
 */
package unnamed;

import java.io.Serializable;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object arg) {
        if (this == arg) {
            return true;
        }
        if (!(arg instanceof Pair)) {
            return false;
        }
        Pair other = (Pair) arg;
        return CommonUtil.areEqual(this.first, other.first) && CommonUtil.areEqual(this.second, other.second);
    }

    @Override
    public final int hashCode() {
        return (this.first == null ? 0 : this.first.hashCode()) * 31 + (this.second != null ? this.second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return '(' + String.valueOf(this.first) + ", " + String.valueOf(this.second) + ')';
    }
}
