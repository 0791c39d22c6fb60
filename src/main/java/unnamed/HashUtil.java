/*
 * Text and hash helpers: concat puts a prefix before an int; combine folds a field's hash into a
 * running hash; attach gives a track output the format a builder describes.
 */
package unnamed;

public final class HashUtil {
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static int combine(int hash, int multiplier, Object field) {
        return (hash + (field == null ? 0 : field.hashCode())) * multiplier;
    }

    public static void attach(FormatBuilder builder, TrackOutput output) {
        output.format(new Format(builder.codecName));
    }
}
