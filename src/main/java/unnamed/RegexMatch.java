/*
 * One match of a regular expression in a text: range() is the matched span (last included),
 * groupValues() the text of each group ("" for a group that took no part), next() the following
 * match or null.
 */
package unnamed;

import java.util.regex.Matcher;

public final class RegexMatch {
    public final Matcher matcher;
    public final CharSequence input;

    public RegexMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    public final IntRange range() {
        return Ranges.until(this.matcher.start(), this.matcher.end());
    }

    public final GroupValues groupValues() {
        return new GroupValues(this.matcher.toMatchResult());
    }

    public final RegexMatch next() {
        int from = this.matcher.end() + (this.matcher.end() == this.matcher.start() ? 1 : 0);
        if (from > this.input.length()) {
            return null;
        }
        Matcher following = this.matcher.pattern().matcher(this.input);
        return following.find(from) ? new RegexMatch(following, this.input) : null;
    }
}
