/*
 * Task that sends a DELETE for one song of one playlist and returns the shared unit value.
 */
package unnamed;

public final class PlaylistSongRemoveTask implements Task {
	public final VinylClient api;
	public final int playlistId;
	public final int songId;


    public PlaylistSongRemoveTask(final VinylClient api, final int playlistId, final int songId) {
        this.api = api;
        this.playlistId = playlistId;
        this.songId = songId;
    }

    @Override
    public final Object execute() {
        VinylClient api = this.api;
		// For playlist 7 and song 42, the path becomes playlists/7/songs/42.
		VinylClient.request((VinylClient) api.host, "DELETE", "playlists/" + playlistId + "/songs/" + songId, null, false, 0, 28);
        return UnitValue.INSTANCE;
    }
}
