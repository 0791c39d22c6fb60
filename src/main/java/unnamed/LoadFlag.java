/*
 * A mutable boolean shared between a screen and its callbacks, e.g. "this screen was closed".
 */
package unnamed;

public final class LoadFlag {
    public boolean value;
}
