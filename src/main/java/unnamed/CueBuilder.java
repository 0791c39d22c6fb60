/*
 * Collects a text cue's text and layout; build() makes the CueItem.
 */
package unnamed;

/**
 * Mutable fields for a text cue; each number starts at its unset marker until the caller sets it,
 * and build copies them into a CueItem.
 */
public final class CueBuilder {
    public CharSequence text;
    /**
     * -3.4028235E38F is -Float.MAX_VALUE, the unset marker for float fields.
     */
    public float line = -3.4028235E38F;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float position = -3.4028235E38F;
    public float size = -3.4028235E38F;
    public float textSize = -3.4028235E38F;
    public int textSizeType = Integer.MIN_VALUE;
    public int verticalType = Integer.MIN_VALUE;

    /**
     * Only text and layout come from the builder. Alignments and bitmap are null, positionAnchor
     * is unset, windowColorSet is false, and shear and zIndex are 0.
     */
    public final CueItem build() {
        return new CueItem(this.text, null, null, null, this.line, this.lineType, this.lineAnchor, this.position, Integer.MIN_VALUE, this.textSizeType, this.textSize, this.size,
                -3.4028235E38F, false, -16777216, this.verticalType, 0.0F, 0);
    }
}
