/*
 * State object the settings screen creates; the screen keeps nothing in it.
 */
package unnamed;

public final class SettingsState {
}
