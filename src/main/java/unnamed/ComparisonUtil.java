/*
 * Maps an int sign to LESS, GREATER or EQUAL, so only zero gives EQUAL.
 */
package unnamed;

public final class ComparisonUtil extends Comparison {
    public static Comparison fromSign(int sign) {
        if (sign < 0) {
            return Comparison.LESS;
        }
        if (sign > 0) {
            return Comparison.GREATER;
        }
        return Comparison.EQUAL;
    }
}
