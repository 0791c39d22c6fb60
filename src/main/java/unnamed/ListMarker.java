/*
 * Holds a marker's size, style and count, along with shared sets of accepted keyword values and a
 * whitespace splitter.
 */
package unnamed;

import java.util.regex.Pattern;

public final class ListMarker {
    public static final Pattern whitespacePattern = Pattern.compile("\\s+");
    public static final ImmutableSet autoNoneValues = ImmutableSet.of(2, "auto", "none");
    public static final ImmutableSet markerValues = ImmutableSet.of(3, "dot", "sesame", "circle");
    public static final ImmutableSet fillValues = ImmutableSet.of(2, "filled", "open");
    public static final ImmutableSet positionValues = ImmutableSet.of(3, "after", "before", "outside");
    public final int size;
    public final byte style;
    public final int count;

    public ListMarker(int size, int style, int count) {
        this.size = size;
        // style is narrowed to a byte, so only the low eight bits of the argument are kept.
        this.style = (byte) style;
        this.count = count;
    }
}
