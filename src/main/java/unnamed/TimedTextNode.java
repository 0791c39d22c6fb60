/*
 * One node of a timed-text (TTML-like) document: a text run (tag null), a line break ("br"), a
 * paragraph ("p"), a span or a division ("div", which may show an image). Times are in
 * microseconds, TIME_UNSET when open. The VinylClient cue-set role asks the root for its event
 * times and, at a given time, for the active images and the text per region, and then has the
 * styles applied: a style id maps to a CharacterStyle or a RemovableSpan laid over the node's text.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class TimedTextNode {
    public final String tag;
    public final String text;
    public final long startTimeUs;
    public final long endTimeUs;
    public final String[] styleIds;
    // "" means the region of the enclosing node.
    public final String regionId;
    public final String imageId;
    public final ArrayList children = new ArrayList();
    // Where this node's text starts and ends in each region's builder, from the last collectText.
    private final HashMap textStarts = new HashMap();
    private final HashMap textEnds = new HashMap();

    public TimedTextNode(String tag, String text, long startTimeUs, long endTimeUs, String[] styleIds, String regionId, String imageId) {
        this.tag = tag;
        this.text = text;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.styleIds = styleIds;
        this.regionId = regionId;
        this.imageId = imageId;
    }

    public final boolean isActive(long timeUs) {
        return (this.startTimeUs == Constants.TIME_UNSET || this.startTimeUs <= timeUs) && (this.endTimeUs == Constants.TIME_UNSET || timeUs < this.endTimeUs);
    }

    // Times of paragraphs, their contents and image divisions: the moments the cues change.
    public final void collectEventTimes(TreeSet out, boolean inParagraph) {
        boolean paragraph = "p".equals(this.tag);
        if (inParagraph || paragraph || "div".equals(this.tag) && this.imageId != null) {
            if (this.startTimeUs != Constants.TIME_UNSET) {
                out.add(this.startTimeUs);
            }
            if (this.endTimeUs != Constants.TIME_UNSET) {
                out.add(this.endTimeUs);
            }
        }
        for (Object child : this.children) {
            ((TimedTextNode) child).collectEventTimes(out, inParagraph || paragraph);
        }
    }

    // Adds (region, image id) pairs of the image divisions active at timeUs.
    public final void collectImages(long timeUs, String inheritedRegion, List out) {
        if (!isActive(timeUs)) {
            return;
        }
        String region = region(inheritedRegion);
        if ("div".equals(this.tag) && this.imageId != null) {
            out.add(new Pair(region, this.imageId));
        }
        for (Object child : this.children) {
            ((TimedTextNode) child).collectImages(timeUs, region, out);
        }
    }

    // Appends the text active at timeUs to one CueBuilder per region; only text inside a paragraph counts.
    public final void collectText(long timeUs, boolean inParagraph, String inheritedRegion, Map out) {
        if (!isActive(timeUs)) {
            return;
        }
        String region = region(inheritedRegion);
        CueBuilder cue = (CueBuilder) out.get(region);
        if (cue == null) {
            cue = new CueBuilder();
            cue.text = new SpannableStringBuilder();
            out.put(region, cue);
        }
        SpannableStringBuilder builder = (SpannableStringBuilder) cue.text;
        this.textStarts.put(region, builder.length());
        if (this.text != null) {
            if (inParagraph) {
                builder.append(this.text);
            }
        } else if ("br".equals(this.tag)) {
            if (inParagraph) {
                builder.append('\n');
            }
        } else {
            boolean paragraph = "p".equals(this.tag);
            for (Object child : this.children) {
                ((TimedTextNode) child).collectText(timeUs, inParagraph || paragraph, region, out);
            }
            if (paragraph) {
                builder.append('\n');
            }
        }
        this.textEnds.put(region, builder.length());
    }

    public final void applyStyles(long timeUs, Map styles, Map regions, String inheritedRegion, Map out) {
        if (!isActive(timeUs)) {
            return;
        }
        String region = region(inheritedRegion);
        CueBuilder cue = (CueBuilder) out.get(region);
        Integer start = (Integer) this.textStarts.get(region);
        Integer end = (Integer) this.textEnds.get(region);
        if (cue != null && start != null && end != null && start < end) {
            SpannableStringBuilder builder = (SpannableStringBuilder) cue.text;
            for (String id : this.styleIds) {
                Object style = styles.get(id);
                if (style instanceof CharacterStyle) {
                    builder.setSpan(CharacterStyle.wrap((CharacterStyle) style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (style instanceof RemovableSpan) {
                    builder.setSpan(new RemovableSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        for (Object child : this.children) {
            ((TimedTextNode) child).applyStyles(timeUs, styles, regions, region, out);
        }
    }

    private String region(String inheritedRegion) {
        return this.regionId.length() == 0 ? inheritedRegion : this.regionId;
    }
}
