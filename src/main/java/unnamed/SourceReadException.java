/*
 * Data source failure kind: a read from an open source failed.
 */
package unnamed;

public final class SourceReadException extends StreamException {
}
