/*
 * A plain mutable record of three booleans and a mode byte.
 */
package unnamed;

public final class StateFlags {
    public boolean finished;
    public boolean hasVideo;
    public boolean hasAudio;
    public byte mode;
}
