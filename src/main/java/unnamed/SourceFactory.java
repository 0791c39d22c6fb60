/*
 * Makes a playable media source for a media key (media3 MediaSource.Factory).
 */
package unnamed;

public interface SourceFactory {
    Object create(MediaKey key);
}
