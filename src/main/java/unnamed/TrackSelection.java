/*
 * The tracks picked from one group, by their indices there.
 */
package unnamed;

public final class TrackSelection {
    public final Group group;
    public final int[] tracks;

    public TrackSelection(Group group, int... tracks) {
        this.group = group;
        this.tracks = tracks;
    }

    public final int length() {
        return this.tracks.length;
    }

    public final Format formatAt(int index) {
        return this.group.formats[this.tracks[index]];
    }
}
