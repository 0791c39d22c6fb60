/*
 * Data source failure kind: the source could not be opened.
 */
package unnamed;

public final class SourceOpenException extends StreamException {
}
