/*
 * Audio attributes of the played content, as reported to PlayerListener.onAudioAttributesChanged.
 */
package unnamed;

public final class AudioAttributes {
}
