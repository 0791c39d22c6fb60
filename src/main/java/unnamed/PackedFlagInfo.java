/*
 * Small immutable record of a level (stored narrowed to a short), a count and an enabled flag.
 */
package unnamed;

public final class PackedFlagInfo {
	public final short level;
	public final boolean enabled;
	public final int count;
	
	
    public PackedFlagInfo(final int level, int count, final boolean enabled) {
        this.level = (short)level;
        this.enabled = enabled;
        this.count = (int)count;
    }
}
