/*
 * Data source failure kind: access to the resource was refused.
 */
package unnamed;

public final class SourceAccessException extends StreamException {
}
