/*
 * A media key's request settings; only the shared DEFAULT (none) is used.
 */
package unnamed;

public final class TransformSettings {
    public static final TransformSettings DEFAULT = new TransformSettings();
}
