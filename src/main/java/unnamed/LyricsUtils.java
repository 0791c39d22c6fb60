/*
 * Helpers that turn timed transcript data into display text. findAtTime walks a time-ordered entry
 * array to pick the current song and speech. cleanText strips markup and host labels and
 * normalizes spacing with the shared compiled patterns. appendEntry feeds cleaned text into a
 * transcript list, merging consecutive lines by the same speaker, and coverUrl builds a relative
 * cover path from a song object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LyricsUtils {

    public static final DataHolder angleTagPattern = new DataHolder("<[a-zA-Z][a-zA-Z -]{0,30}>");
    public static final DataHolder bracketTagPattern = new DataHolder("\\[[^\\]]{1,40}\\]");
    public static final DataHolder pipeTagPattern = new DataHolder("\\|([^|\\n]{1,40})\\|");
    /**
     * Group 1 captures the separator before a host label, and is empty when the label is at the
     * start of the text; cleanText reads it to decide how the label is replaced.
     */
    public static final DataHolder hostPattern = new DataHolder("(^|[\\s\\u00a0\\u1680\\u2000-\\u200a\\u2028\\u2029\\u202f\\u205f\\u3000\\ufeff])(Host|Hostka|Moderátor|Moderátorka)[\\s\\u00a0\\u1680\\u2000-\\u200a\\u2028\\u2029\\u202f\\u205f\\u3000\\ufeff]*:[\\s\\u00a0\\u1680\\u2000-\\u200a\\u2028\\u2029\\u202f\\u205f\\u3000\\ufeff]*");
    public static final DataHolder multiSpacePattern = new DataHolder("[ \\t]{2,}");
    public static final DataHolder spaceBeforePunctPattern = new DataHolder(" +([,.!?…])");
    public static final DataHolder newlinePattern = new DataHolder(" *\\n *");
    public static final DataHolder hostLabelPattern = new DataHolder("(?:^|[\\s\\u00a0\\u1680\\u2000-\\u200a\\u2028\\u2029\\u202f\\u205f\\u3000\\ufeff])(Host|Hostka|Moderátor|Moderátorka)[\\s\\u00a0\\u1680\\u2000-\\u200a\\u2028\\u2029\\u202f\\u205f\\u3000\\ufeff]*:[\\s\\u00a0\\u1680\\u2000-\\u200a\\u2028\\u2029\\u202f\\u205f\\u3000\\ufeff]*");

    /**
     * Builds "cover/<id>?v=<version>&size=600". A missing or JSON-null cover_version becomes "0",
     * so id 42 with no version gives "cover/42?v=0&size=600"; null input returns null.
     */
    public static String coverUrl(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        String id = JsonUtils.stringify(obj.opt("id"));
        Object coverVersion = obj.opt("cover_version");
        String version = JsonUtils.isNull(coverVersion) ? "0" : JsonUtils.stringify(coverVersion);
        if (version == null) {
            version = "null";
        }
        return "cover/" + id + "?v=" + version + "&size=600";
    }

    // Returns the last song and the speech following it that start at or before the given time.
    public static Pair findAtTime(JSONArray entries, double seconds) {
        entries.getClass();
        JSONObject song = null;
        String speech = null;
        int i = 0;
        int length = entries.length();
        while (i < length) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry == null) {
                i++;
            } else {
                // The scan stops at the first entry later than the requested time, so entries are
                // expected in atSec order. With a track at 0, speech "hi" at 5 and a track at 10,
                // time 7 yields the first track with "hi", and time 12 yields the second track
                // with no speech.
                if (entry.optDouble("atSec", 0.0d) > seconds) {
                    break;
                }
                JSONObject entrySong = entry.optJSONObject("song");
                String text = entry.optString("text");
                if (CommonUtil.areEqual(entry.optString("kind"), "track") && entrySong != null) {
                    entry.optDouble("atSec", 0.0d);
                    // A new track clears any speech seen before it, so only speech after the
                    // latest track is returned; empty or JSON-null speech text keeps the earlier
                    // speech.
                    speech = null;
                    song = entrySong;
                } else if (CommonUtil.areEqual(entry.optString("kind"), "speech")) {
                    text.getClass();
                    if (text.length() > 0 && !entry.isNull("text")) {
                        speech = text;
                    }
                }
                i++;
            }
        }
        return new Pair(song, speech);
    }

    public static String cleanText(String raw) {
        raw.getClass();
        // Angle and bracket tags are removed first, then pipe-wrapped text becomes parenthesized,
        // so "|aside|" turns into "(aside)" before host labels are handled.
        String withoutAngleTags = angleTagPattern.replace(raw, "");
        String withoutBracketTags = bracketTagPattern.replace(withoutAngleTags, "");
        String withPipeTags = pipeTagPattern.replace(withoutBracketTags, "($1)");
        Matcher matcher = ((Pattern) hostPattern.pattern).matcher(withPipeTags);
        RegexMatch match;
        if (!matcher.find(0)) {
            match = null;
        } else {
            match = new RegexMatch(matcher, withPipeTags);
        }
        String joined;
        // Host labels are dropped; a label that followed other text becomes a line break.
        if (match != null) {
            StringBuilder joinedText = new StringBuilder(withPipeTags.length());
            int index = 0;
            while (true) {
                joinedText.append(withPipeTags, index, match.range().first)
                        .append(((CharSequence) match.groupValues().get(1)).length() > 0 ? "\n" : "");
                // range().last is inclusive, so copying resumes just past the label and its
                // trailing whitespace.
                index = match.range().last + 1;
                match = match.next();
                if (index >= withPipeTags.length() || match == null) {
                    break;
                }
            }
            if (index < withPipeTags.length()) {
                joinedText.append(withPipeTags, index, withPipeTags.length());
            }
            joined = joinedText.toString();
        } else {
            joined = withPipeTags.toString();
        }
        // Runs of spaces or tabs collapse to one, spaces before , . ! ? … are dropped, and spaces
        // around newlines are removed before trimming. For example, "Host: Hello  there , friend"
        // ends as "Hello there, friend".
        return JsonUtils.trimWhitespace(newlinePattern.replace(spaceBeforePunctPattern.replace(multiSpacePattern.replace(joined, " "), "$1"), "\n"));
    }

    /**
     * Text that cleans to empty is skipped. Otherwise it is added to the last line, joined by a
     * newline, when that line has the same speaker, or it is added as a new TranscriptLine. The
     * list is cast element-wise, so it must hold only TranscriptLine objects.
     */
    public static final void appendEntry(ArrayList list, String speaker, String rawText) {
        String cleanText = cleanText(rawText);
        if (cleanText.length() == 0) {
            return;
        }
        TranscriptLine line = (TranscriptLine) (list.isEmpty() ? null : list.get(list.size() - 1));
        if (line != null && CommonUtil.areEqual(line.speaker, speaker)) {
            line.text = line.text + "\n" + cleanText;
            return;
        }
        list.add(new TranscriptLine(speaker, cleanText));
    }
}
