/*
 * The groups of one match as a list: index 0 is the whole match, a group that took no part is "".
 */
package unnamed;

import java.util.AbstractList;
import java.util.regex.MatchResult;

public final class GroupValues extends AbstractList {
    public final MatchResult result;

    public GroupValues(MatchResult result) {
        this.result = result;
    }

    @Override
    public final Object get(int index) {
        String group = this.result.group(index);
        return group == null ? "" : group;
    }

    @Override
    public final int size() {
        return this.result.groupCount() + 1;
    }
}
