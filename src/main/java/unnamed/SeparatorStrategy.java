/*
 * How a TokenSplitter finds separators: at every character that matcher matches.
 */
package unnamed;

public final class SeparatorStrategy {
    public final CharSeparator matcher;

    public SeparatorStrategy(CharSeparator matcher) {
        this.matcher = matcher;
    }
}
