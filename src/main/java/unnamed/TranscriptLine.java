/*
 * A part of a spoken line said by one speaker ("host", "hostka" or null when untagged);
 * LyricsUtils.appendEntry joins following parts of the same speaker into its text.
 */
package unnamed;

public final class TranscriptLine {
    public final String speaker;
    public String text;

    public TranscriptLine(String speaker, String text) {
        this.speaker = speaker;
        this.text = text;
    }
}
