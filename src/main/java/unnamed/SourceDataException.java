/*
 * Data source failure kind: the data read is not what was expected.
 */
package unnamed;

public final class SourceDataException extends StreamException {
}
