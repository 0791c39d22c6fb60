/*
 * Marks timed text that is dropped when cues are built (e.g. ruby delimiters).
 */
package unnamed;

public final class RemovableSpan {
}
