/*
 * A text splitter: its strategy says at which separators it splits.
 */
package unnamed;

public final class TokenSplitter {
    public final SeparatorStrategy strategy;

    public TokenSplitter(SeparatorStrategy strategy) {
        this.strategy = strategy;
    }
}
