/*
 * Base type that holds the SettingsStore passed to it at construction.
 */
package unnamed;

public abstract class BaseHolder {
    public final SettingsStore store;

    public BaseHolder(SettingsStore store) {
        this.store = store;
    }
}
