/*
 * Receives events as an int code paired with an arbitrary payload object.
 */
package unnamed;

public interface EventSink {
    void onEvent(int kind, Object payload);
}
