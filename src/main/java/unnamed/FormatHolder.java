/*
 * Receives the format that a Stream read hands out.
 */
package unnamed;

public final class FormatHolder {
    public Format format;

    public void clear() {
        this.format = null;
    }
}
