/*
 * Merged engine lambda holding a factory; kind 19 holds the extractors factory from which each
 * progressive period gets its extractor holder.
 */
package unnamed;

public final class LoadHelper {
    public final Object factory;

    public LoadHelper(Object factory, byte kind) {
        this.factory = factory;
    }
}
