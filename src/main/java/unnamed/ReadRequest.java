/*
 * A request to a PositionedReader for its next read.
 */
package unnamed;

public interface ReadRequest {
}
