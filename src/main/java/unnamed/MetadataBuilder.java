/*
 * Builder of a media key's metadata (MediaOptions): title and artist.
 */
package unnamed;

public final class MetadataBuilder {
    public String title;
    public String artist;
}
