/*
 * Immutable identity for a media track, built from a non-empty name, two required formats and a
 * group/index pair. Equality and hashCode use exactly these five fields, so keys can index
 * hash-based collections.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public final class MediaTrackKey {
	public final Format primary;
    public final Format secondary;
	public final byte group;
	public final int index;
	public final String name;


    public MediaTrackKey(final String name, final Format primary, final Format secondary, final int group, final int index) {
        // At most one of group and index may be non-zero; the check runs on the int argument
        // before it is narrowed.
        Assertions.checkArgument(group == 0 || index == 0);
        Assertions.checkArgument(!TextUtils.isEmpty(name));
        this.name = name;
        Objects.requireNonNull(primary);
        this.primary = primary;
        Objects.requireNonNull(secondary);
        this.secondary = secondary;
        // Narrowed to a byte, so a group of 300 is stored as 44, and equality compares the
        // narrowed value.
        this.group = (byte) group;
        this.index = index;
    }

    @Override
    public final boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        
        boolean equals = false;
        
        if(o != null && MediaTrackKey.class == o.getClass()) {
            final MediaTrackKey otherKey = (MediaTrackKey) o;
            equals = this.group == otherKey.group && this.index == otherKey.index && this.name.equals(otherKey.name) && this.primary.equals(otherKey.primary) && this.secondary.equals(otherKey.secondary);
        }
        
        return equals;
    }


    @Override
	public final int hashCode() {
        return (this.primary.hashCode() + HashUtil.combine(((((527 + this.group) * 31) + this.index) * 31), 31, this.name)) * 31 + this.secondary.hashCode();
    }
}
