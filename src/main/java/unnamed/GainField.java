/*
 * Immutable gain entry with name and originator codes, decoded from a packed int.
 */
package unnamed;

public final class GainField {
	public final byte originator;
	public final byte name;
	public final float gain;
	
	
	public GainField(final float gain, final int name, final int originator) {
		this.name = (byte)name;
		this.originator = (byte)originator;
		this.gain = gain;
	}
	
	public static GainField parse(final int n) {
		// Bits 13-15 hold the name, bits 10-12 the originator, bit 9 the sign and bits 0-8 the
		// magnitude in tenths; a zero name yields null. Example: 0x2205 gives name 1, originator 0
		// and gain -0.5.
		final int n2 = n >> 13 & 0x7;
		if(n2 == 0) {
			return null;
		}
		final int n3 = (n & 0x200) != 0x0 ? -1 : 1;
		return new GainField((n & 0x1FF) * n3 / 10.0f, n2, n >> 10 & 0x7);
	}
	
    @Override
    public final boolean equals(final Object o) {
        if(o instanceof GainField) {
            final GainField loudnessItem = (GainField)o;
            if(this.name == loudnessItem.name && this.originator == loudnessItem.originator && Float.compare(gain, loudnessItem.gain) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Float.compare in equals treats NaN as equal to itself, which matches Float.hashCode.
        return Float.hashCode(this.gain) + (this.name * 31 + this.originator) * 31;
    }
    
    @Override
    public final String toString() {
        return "GainField{name=" + this.name + ", originator=" + this.originator + ", gain=" + this.gain + "}";
    }
}
