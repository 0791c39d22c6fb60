/*
 * Where an extractor asks to continue reading when its read returns 1.
 */
package unnamed;

public final class SeekPosition {
    public long position;
}
