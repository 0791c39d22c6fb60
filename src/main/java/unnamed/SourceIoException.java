/*
 * Data source failure kind: a local read or write failed.
 */
package unnamed;

public final class SourceIoException extends StreamException {
}
