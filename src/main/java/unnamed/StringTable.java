/*
 * A plug-in state's string table; DEFAULT is the shared one.
 */
package unnamed;

public final class StringTable {
    public static final StringTable DEFAULT = new StringTable();
}
