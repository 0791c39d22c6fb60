/*
 * The listeners of an engine object, each held in a KeyHolder (so a listener added twice is kept
 * once). send hands an event to every listener; flag is the event's kind, -1 for none.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
    public final CopyOnWriteArraySet holders = new CopyOnWriteArraySet();

    public final void add(Object listener) {
        holders.add(new KeyHolder(listener));
    }

    public final void send(int flag, ListenerEvent event) {
        for (Object holder : holders) {
            event.accept(((KeyHolder) holder).key);
        }
    }
}
