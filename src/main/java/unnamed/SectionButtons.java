/*
 * The three button groups of a menu profile: main, more and hidden action names.
 */
package unnamed;

import java.util.List;

public final class SectionButtons {
    public final List main;
    public final List more;
    public final List hidden;

    public SectionButtons(List main, List more, List hidden) {
        this.main = main;
        this.more = more;
        this.hidden = hidden;
    }
}
