/*
 * Maps an Integer to its count of set bits, so 6 gives 2.
 */
package unnamed;

import java.util.function.Function;

public final class BitCountFunction implements Function {
    public BitCountFunction() {
    }

    @Override
    public Object apply(Object o) {
        Integer num = (Integer) o;
        return Integer.valueOf(Integer.bitCount(num.intValue()));
    }
}
