/*
 * Loads the user's own playlists for the radio home's "from playlist" dialog, as the single
 * section that loadTrackLists gives for vinyl_playlists.
 */
package unnamed;

public final class RadioRequest implements Task {
    public final RadioScreens screens;

    // Tag 1 is the only kind.
    public RadioRequest(RadioScreens screens, byte tag) {
        this.screens = screens;
    }

    @Override
    public final Object execute() {
        return this.screens.client.loadTrackLists(ArrayUtil.listOf("vinyl_playlists"));
    }
}
