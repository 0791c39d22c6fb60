/*
 * Orders for comparison chains: NATURAL, REVERSE, and (kind 2) int format values, where -1 (unset)
 * ranks below every set value.
 */
package unnamed;

import java.util.Comparator;

public final class ComparisonOrder implements Comparator {
    public static final ComparisonOrder NATURAL = new ComparisonOrder((byte) 0);
    public static final ComparisonOrder REVERSE = new ComparisonOrder((byte) 1);
    public final byte kind;

    public ComparisonOrder(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                return ((Comparable) left).compareTo(right);
            case 1:
                return ((Comparable) right).compareTo(left);
            default:
                int a = (Integer) left;
                int b = (Integer) right;
                return a == -1 ? (b == -1 ? 0 : -1) : (b == -1 ? 1 : Integer.compare(a, b));
        }
    }
}
