/*
 * Timed metadata found in the media, as reported to PlayerListener.onMetadata.
 */
package unnamed;

public final class Metadata {
}
