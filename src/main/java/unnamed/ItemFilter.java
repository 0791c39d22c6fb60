/*
 * Filters track-info items and forwards packets for one shared TrackParser. apply reads the
 * parser's flags to decide whether an item survives, and deliver passes each packet with its long
 * value to the parser's sink through Ranges.consume.
 */
package unnamed;

public final class ItemFilter implements Function2, PacketConsumer {
    public final TrackParser parser;

    public ItemFilter(TrackParser parser) {
        this.parser = parser;
    }

    // With flag 0x800 set, items whose data matches the format check are dropped.
    @Override
    public final Object apply(Object arg) {
        TrackInfoSource h = (TrackInfoSource) arg;
        // A null item is returned unchanged as null. A non-null item survives when the flag is
        // clear or when its data fails the format check.
        if (h != null && (this.parser.flags & 2048) != 0 && Formats.matches(h.format)) {
            return null;
        }
        return h;
    }

    @Override
    public final void deliver(long timeUs, Packet packet) {
        Ranges.consume(timeUs, packet, this.parser.sink);
    }
}
