/*
 * Holds a list of slow-motion segments and rejects, at construction, any list in which a segment
 * starts before the previous one ends. Equality and hashing depend only on the segment list, so
 * two instances with equal lists are interchangeable as keys.
 */
package unnamed;

import java.util.ArrayList;

public final class SlowMotionData implements MetadataEntry {
    public final ArrayList segments;

    public SlowMotionData(ArrayList segments) {
        this.segments = segments;
        // Segments must be ordered and must not overlap.
        boolean overlapping = false;
        if (!segments.isEmpty()) {
            long previousEnd = ((SlowMotionSegment) segments.get(0)).end;
            for (int i = 1; i < segments.size(); i++) {
                // Only neighbouring pairs are compared, and touching segments pass: [0,10] then
                // [10,20] is accepted, while [0,10] then [5,20] fails.
                if (((SlowMotionSegment) segments.get(i)).start < previousEnd) {
                    overlapping = true;
                    break;
                }
                previousEnd = ((SlowMotionSegment) segments.get(i)).end;
            }
        }
        Assertions.checkArgument(!overlapping);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && SlowMotionData.class == obj.getClass()) {
            return this.segments.equals(((SlowMotionData) obj).segments);
        }
        return false;
    }

    public final int hashCode() {
        return this.segments.hashCode();
    }

    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }
}
