/*
 * Data source failure kind: the request spec cannot be served.
 */
package unnamed;

public final class SourceSpecException extends StreamException {
}
