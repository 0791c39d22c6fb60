/*
 * Maps an Integer to its count of set bits, so 6 gives 2.
 */
package unnamed;

import java.util.function.Function;

public final class BitCountFunction implements Function {
    @Override
    public Object apply(Object o) {
        return Integer.bitCount((Integer) o);
    }
}
