/*
 * Data source failure kind: the underlying stream broke off.
 */
package unnamed;

public final class SourceStreamException extends StreamException {
}
