/*
 * Array helpers: listOf gives a list of the given elements (an array argument gives its
 * elements), listOfNotNull leaves the nulls out, throwIndexOverflow fails an index that ran past
 * Integer.MAX_VALUE.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayUtil {
    public static List listOf(Object... elements) {
        return Arrays.asList(elements);
    }

    public static ArrayList listOfNotNull(Object[] elements) {
        ArrayList list = new ArrayList();
        for (Object element : elements) {
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
