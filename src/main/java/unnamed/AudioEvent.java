/*
 * An audio output event for its listeners (EventSinks), which receive its kind: 6 the output
 * wants more data (sent on a data request and on tear-down), 7 presentation ended.
 */
package unnamed;

public final class AudioEvent implements ListenerEvent {
    public final byte kind;

    public AudioEvent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object listener) {
        ((EventSink) listener).onEvent(kind, this);
    }
}
