/*
 * Listener that a data source tells about its transfers (added through addTransferListener).
 */
package unnamed;

public interface ByteTransferListener {
}
