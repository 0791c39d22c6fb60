/*
 * A component of the media pipeline handed along by its owner (e.g. the subtitle parser factory
 * of the media source factory cache).
 */
package unnamed;

public interface MediaComponent {
}
