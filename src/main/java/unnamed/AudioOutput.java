/*
 * An audio output (sink) as far as its stream callbacks go: the listeners its events are sent to.
 */
package unnamed;

public final class AudioOutput {
    public final ListenerSet events = new ListenerSet();
}
