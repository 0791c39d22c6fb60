/*
 * Receives the frame reports and errors a HandlerDispatcher delivers.
 */
package unnamed;

public interface FrameListener {
    void onFrame(Frame frame);

    void onStatus(StatusEvent status);
}
