/*
 * Builder of a media key's clip settings: the clip start and end in milliseconds (end
 * Long.MIN_VALUE: up to the end of the media).
 */
package unnamed;

public final class ParserSettingsBuilder {
    public long startPositionMs;
    public long endPositionMs = Long.MIN_VALUE;
}
