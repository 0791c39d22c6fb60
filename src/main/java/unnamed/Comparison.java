/*
 * A comparison chain: START (EQUAL) compares each pair in turn until one differs; then the chain is
 * LESS or GREATER, ignores every later pair, and result() gives -1 or 1 (0 while still equal).
 */
package unnamed;

public class Comparison {
    public static final Comparison LESS = new Comparison(-1);
    public static final Comparison GREATER = new Comparison(1);
    public static final Comparison EQUAL = new ComparisonUtil();
    public static final Comparison START = EQUAL;
    public final int order;

    public Comparison() {
        this(0);
    }

    public Comparison(int order) {
        this.order = order;
    }

    public final Comparison compareInts(int left, int right) {
        return this != EQUAL ? this : ComparisonUtil.fromSign(Integer.compare(left, right));
    }

    public final Comparison compareObjects(Object left, Object right, ComparisonOrder order) {
        return this != EQUAL ? this : ComparisonUtil.fromSign(order.compare(left, right));
    }

    /** false ranks before true. */
    public final Comparison compareBooleans(boolean left, boolean right) {
        return this != EQUAL ? this : ComparisonUtil.fromSign(Boolean.compare(left, right));
    }

    /** true ranks before false. */
    public final Comparison compareBooleansSecondary(boolean left, boolean right) {
        return this != EQUAL ? this : ComparisonUtil.fromSign(Boolean.compare(right, left));
    }

    public final int result() {
        return this.order;
    }
}
