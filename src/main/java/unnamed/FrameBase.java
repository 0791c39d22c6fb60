/*
 * An ID3 frame, named by its four-character id (e.g. APIC, GEOB, MLLT).
 */
package unnamed;

public abstract class FrameBase implements MetadataEntry {
    public final String id;

    public FrameBase(String id) {
        this.id = id;
    }
}
