/*
 * Hands songs loaded for an action to the music player held by a VinylClient holder (its
 * mainHandler), then runs next: tag 1 plays them in order, tag 2 shuffled, tag 3 appends them to
 * the queue (or plays them when the queue is empty).
 */
package unnamed;

import java.util.List;

public final class ResultForwarder implements Converter {
    public final VinylClient holder;
    public final Task next;
    public final byte tag;

    public ResultForwarder(VinylClient holder, Task next, byte tag) {
        this.holder = holder;
        this.next = next;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object value) {
        MusicPlayer radio = (MusicPlayer) this.holder.mainHandler;
        List tracks = (List) value;
        Playlist playlist = radio.playlist;
        List queue = (List) playlist.items;
        if (this.tag == 3 && !queue.isEmpty()) {
            playlist.items = CollectionsKt.plus(queue, tracks);
            if (playlist.shuffled) {
                playlist.shuffleOrder = playlist.createShuffleOrder(((List) playlist.items).size(), playlist.index);
            }
            radio.notifyListeners();
        } else {
            radio.setPlaylist(tracks, this.tag == 2 ? (int) (Math.random() * tracks.size()) : 0, this.tag == 2);
        }
        if (this.next != null) {
            this.next.execute();
        }
        return UnitValue.INSTANCE;
    }
}
