/*
 * An entry of a stream's metadata; writeTo puts what it knows into a metadata builder (nothing by
 * default).
 */
package unnamed;

public interface MetadataEntry {
    default void writeTo(ArtworkTarget target) {
    }
}
