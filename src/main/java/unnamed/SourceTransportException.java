/*
 * Data source failure kind: the network transport failed.
 */
package unnamed;

public final class SourceTransportException extends StreamException {
}
