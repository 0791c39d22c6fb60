/*
 * Supplies a media source factory when first needed (cached per content type by VinylClient).
 */
package unnamed;

public interface FactorySupplier {
    SourceFactory get();
}
