/*
 * The format a queued sample was written with.
 */
package unnamed;

public final class FormatEntry {
    public final Format format;

    public FormatEntry(Format format) {
        this.format = format;
    }
}
