/*
 * Receives a packet of data to be output at a time (us).
 */
package unnamed;

public interface PacketConsumer {
    void deliver(long timeUs, Packet packet);
}
