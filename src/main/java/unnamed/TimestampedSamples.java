/*
 * Groups samples under one timestamp, which starts at a sentinel value, and orders groups by
 * ascending timestamp.
 */
package unnamed;

import java.util.ArrayList;

public final class TimestampedSamples implements Comparable {
	public long timeUs;
	public final ArrayList samples;
	

    public TimestampedSamples() {
        this.timeUs = Constants.TIME_UNSET;
        this.samples = new ArrayList();
    }

    @Override
    public final int compareTo(final Object o) {
        final TimestampedSamples o2 = (TimestampedSamples)o;
        // Long.compare avoids the overflow that subtracting two times could cause.
        return Long.compare(this.timeUs, o2.timeUs);
    }
}
