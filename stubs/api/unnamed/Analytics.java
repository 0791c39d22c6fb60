/*
 * Stand-in for the bundled playback engine's analytics listener; the stand-in reports nothing to
 * it.
 */
package unnamed;

public final class Analytics {
    public Analytics(int kind) {
    }
}
