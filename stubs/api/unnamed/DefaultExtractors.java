/*
 * Stand-in for the bundled playback engine's default extractors factory; the stand-in parses
 * nothing.
 */
package unnamed;

public final class DefaultExtractors {
}
