/*
 * Tells whether a text is a plain decimal number, such as "20" or "2.5".
 */
package unnamed;

public final class Numbers {
    public static boolean isNumeric(String text) {
        return text.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)");
    }
}
