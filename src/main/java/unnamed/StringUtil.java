/*
 * String helpers: prefix removal, character search, number parsing (null when the text is not a
 * number), trimming and zero padding.
 */
package unnamed;

public final class StringUtil {
    public static String removePrefix(String text, String prefix) {
        // Only one leading match is removed, so "preset:chill" with "preset:" gives "chill". Text
        // without the prefix comes back unchanged.
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }

    public static boolean contains(CharSequence text, char c) {
        return text.toString().indexOf(c) >= 0;
    }

    public static int indexOf(String text, String part, int from) {
        return text.indexOf(part, from);
    }

    public static Number parseNumber(String text) {
        try {
            // Double.valueOf also accepts forms such as "1e3" and "NaN". Text it cannot parse
            // yields null instead of throwing.
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer toIntOrNull(String text) {
        try {
            // Decimals such as "1.5" and values outside the int range both give null.
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static CharSequence trim(CharSequence text) {
        return text.toString().trim();
    }

    public static String trimStart(String text, char c) {
        int start = 0;
        // trimStart("007", '0') stops at index 2 and gives "7"; text made only of c gives "".
        while (start < text.length() && text.charAt(start) == c) {
            start++;
        }
        return text.substring(start);
    }

    public static String zeros(int count) {
        // A zero or negative count gives "", and zeros(3) gives "000".
        return "0".repeat(Math.max(0, count));
    }
}
