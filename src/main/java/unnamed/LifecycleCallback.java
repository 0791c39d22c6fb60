/*
 * The listener MusicPlayer registers with host.device().lifecycle (kind 0): the host calls
 * invoke with the name of a device event; "background" (standby) pauses the music.
 */
package unnamed;

public final class LifecycleCallback implements Converter {
    public final MusicPlayer player;

    public LifecycleCallback(MusicPlayer player, byte kind) {
        this.player = player;
    }

    @Override
    public final Object invoke(Object event) {
        if ("background".equals(event) && this.player.playing) {
            this.player.setPlaying(false);
        }
        return UnitValue.INSTANCE;
    }
}
