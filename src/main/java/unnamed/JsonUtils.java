/*
 * Formats JSON values as text and does related string work: numberToString prints the shortest
 * decimal that reads back as the same double, stringify applies it to numbers and treats null and
 * JSONObject.NULL as empty, trimWhitespace strips Unicode whitespace from both ends, and urlEncode
 * percent-encodes bytes.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonUtils {
    public static final DataHolder NUMBER_PATTERN;

    static {
        Pattern.compile("[\\s\\u00a0\\u1680\\u2000-\\u200a\\u2028\\u2029\\u202f\\u205f\\u3000\\ufeff]+").getClass();
        // Matches an optional sign followed by Infinity or a decimal with optional fraction and
        // exponent, e.g. -1.5e3 or .5.
        NUMBER_PATTERN = new DataHolder("[+-]?(Infinity|(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?)");
    }

    // Shortest decimal form that parses back to the same double.
    public static String numberToString(double value) {
        if (Double.isNaN(value)) {
            return "NaN";
        }
        if (Double.isInfinite(value)) {
            if (value > 0.0) {
                return "Infinity";
            }
            return "-Infinity";
        }
        // -0.0 also equals 0.0, so negative zero prints as 0.
        if (value == 0.0) {
            return "0";
        }
        if (value < 0.0) {
            return "-" + JsonUtils.numberToString(-value);
        }
        // The BigDecimal holds the exact binary value, so rounding to growing precisions finds the
        // fewest significant digits that still convert back; 0.1 matches at precision 1.
        BigDecimal decimal = new BigDecimal(value);
        for (int precision : (Iterable<Integer>) new IntRange(1, 17, 1)) {
            BigDecimal candidate = decimal.round(new MathContext(precision, RoundingMode.HALF_EVEN));
            if (candidate.doubleValue() != value) continue;
            BigDecimal normalized = candidate.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : candidate.stripTrailingZeros();
            String digits = normalized.unscaledValue().toString();
            int scale = normalized.scale();
            // decimalPower places the point relative to digits: 123.45 gives digits 12345, scale
            // 2, decimalPower 3, split into 123 and 45.
            int decimalPower = digits.length() - scale;
            // Whole values are zero-padded: 1500 strips to digits 15, scale -2, decimalPower 4.
            if (digits.length() <= decimalPower && (long) decimalPower < 22L) {
                return digits + StringUtil.zeros(decimalPower - digits.length());
            }
            if (1 <= decimalPower && (long) decimalPower < 22L) {
                String integral = digits.substring(0, decimalPower);
                String fractional = digits.substring(decimalPower);

                return new StringBuilder(integral).append(".").append(fractional).toString();
            }
            // 0.00123 has digits 123 and decimalPower -2, so two zeros follow the point.
            if (-5 <= decimalPower && (long) decimalPower < 1L) {
                return "0." + StringUtil.zeros(-decimalPower) + digits;
            }
            // Other magnitudes use exponent form: 1.5e-7 has digits 15, decimalPower -6, giving
            // mantissa 1.5 and exponent -7.
            String mantissa = digits.length() != 1 ? digits.charAt(0) + "." + digits.substring(1) : digits;
            int exponent = decimalPower - 1;
            String sign = exponent >= 0 ? "+" : "-";
            int magnitude = Math.abs(exponent);
            return new StringBuilder(mantissa).append("e")
                    .append(sign)
                    .append(magnitude)
                    .toString();
        }
        throw new NoSuchElementException("Sequence contains no element matching the predicate.");
    }


    public static String stringify(Object node) {
        if (JsonUtils.isNull(node)) {
            return "";
        }
        // Numbers go through their double value, so a long beyond double precision prints rounded.
        if (node instanceof Number) {
            return JsonUtils.numberToString(((Number) node).doubleValue());
        }
        if (node instanceof JSONArray) {
            return CollectionUtil.joinToString(Ranges.until(0, ((JSONArray) node).length()), ",", new JsonElementMapper(node, (byte) 0));
        }
        return String.valueOf(node);
    }

    public static String trimWhitespace(String text) {
        // Only runs at the start or end are removed; inner whitespace stays, so " a b " becomes "a
        // b".
        Pattern pattern = Pattern.compile("^[\\s\\u00a0\\u1680\\u2000-\\u200a\\u2028\\u2029\\u202f\\u205f\\u3000\\ufeff]+|[\\s\\u00a0\\u1680\\u2000-\\u200a\\u2028\\u2029\\u202f\\u205f\\u3000\\ufeff]+$");
        pattern.getClass();
        String replacement = "";
        String result = pattern.matcher(text).replaceAll(replacement);
        result.getClass();
        return result;
    }

    public static boolean isNull(Object object) {
        return object == null || object.equals(JSONObject.NULL);
    }

    public static String urlEncode(String input) {
        input.getClass();
        StringBuilder encoded = new StringBuilder();
        byte[] bytes = input.getBytes(TextEncoding.CHARSET);
        bytes.getClass();
        for (byte byteValue : bytes) {
            int unsigned = byteValue & 0xFF;
            boolean needsPercent = true;
            // Only ASCII letters, digits and -_.!~*'() stay literal; each other byte, masked to
            // 0-255, becomes % plus two uppercase hex digits, e.g. a space byte becomes %20.
            if (unsigned < 128) {
                char c = (char) unsigned;
                if (Character.isLetterOrDigit(c) || StringUtil.contains("-_.!~*'()", c)) {
                    encoded.append(c);
                    needsPercent = false;
                }
            }
            if (needsPercent) {
                encoded.append('%');
                Object[] format = new Object[]{unsigned};
                encoded.append(String.format("%02X", Arrays.copyOf(format, 1)));
            }
        }
        return encoded.toString();
    }
}
