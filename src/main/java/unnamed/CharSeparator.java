/*
 * Matches one separator character.
 */
package unnamed;

public final class CharSeparator {
    public final char separator;

    public CharSeparator(char separator) {
        this.separator = separator;
    }
}
