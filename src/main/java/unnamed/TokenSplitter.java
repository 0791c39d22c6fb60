/*
 * Splits text into the pieces between the separators that its strategy matches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TokenSplitter {
    public final SeparatorStrategy strategy;

    public TokenSplitter(SeparatorStrategy strategy) {
        this.strategy = strategy;
    }

    /** "a:b::c" split on ':' gives a, b, the empty piece and c. */
    public List split(String text) {
        List pieces = new ArrayList();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == strategy.matcher.separator) {
                pieces.add(text.substring(start, i));
                start = i + 1;
            }
        }
        pieces.add(text.substring(start));
        return pieces;
    }
}
