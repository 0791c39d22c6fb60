/*
 * A group of tracks carrying the same content in different formats.
 */
package unnamed;

public final class Group {
    public final Format[] formats;
    public final int length;

    public Group(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }
}
