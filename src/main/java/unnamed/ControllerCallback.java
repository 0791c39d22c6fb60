/*
 * Declares controller callbacks: packet events that may fail, attaching a session, and reset.
 */
package unnamed;

public interface ControllerCallback {
    void onEvent(int eventName, Packet packet) throws PacketException;

    void attach(TimestampAdjuster transport, ExtractorOutput availableCapabilities, TrackIdGenerator callback);

    void reset();
}
