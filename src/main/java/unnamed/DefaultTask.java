/*
 * The default of MusicPlayer.audioFocus (kind 2): does nothing; the start class may put its
 * own task there.
 */
package unnamed;

public final class DefaultTask implements Task {
    public DefaultTask(byte kind) {
    }

    @Override
    public final Object execute() {
        return UnitValue.INSTANCE;
    }
}
