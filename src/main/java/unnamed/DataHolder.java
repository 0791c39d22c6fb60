/*
 * Two roles under one name: new DataHolder() is a mutable reference shared between a screen and
 * its callbacks (value); new DataHolder(regex) is a compiled regular expression (pattern) with
 * replace(input, replacement), where replacement may name groups as $1.
 */
package unnamed;

import java.util.regex.Pattern;

public final class DataHolder {
    public Object value;
    public final Object pattern;

    public DataHolder() {
        this.pattern = null;
    }

    public DataHolder(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public final String replace(CharSequence input, String replacement) {
        return ((Pattern) this.pattern).matcher(input).replaceAll(replacement);
    }
}
