/*
 * Collection helpers: sizeOrDefault gives a collection's size, or 10 for any other Iterable, as the
 * starting capacity of a list built from it; joinToString joins elements with a separator, each
 * through transform when one is given.
 */
package unnamed;

import java.util.Collection;

public final class CollectionUtil {
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }

    public static String joinToString(Iterable iterable, CharSequence separator, Converter transform) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (Object element : iterable) {
            if (count++ > 0) {
                sb.append(separator);
            }
            sb.append(transform != null ? transform.invoke(element) : element);
        }
        return sb.toString();
    }
}
