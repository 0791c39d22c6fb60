/*
 * Where a sample's bytes are (size, absolute offset in the written data) and its extra.
 */
package unnamed;

public final class SampleMeta {
    public int size;
    public long offset;
    public Object extra;
}
