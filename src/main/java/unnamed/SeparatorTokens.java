/*
 * Holds a growable item list with a position index and a state starting at 0, plus two shared
 * parsers that split on ':' and '*'.
 */
package unnamed;

import java.util.ArrayList;

public final class SeparatorTokens {
	public static final TokenSplitter colonParser;
	public static final TokenSplitter starParser;
	public final ArrayList items;
	public int index;
	public byte state;
	
	
	static {
        colonParser = new TokenSplitter(new SeparatorStrategy(new CharSeparator(':')));
        starParser = new TokenSplitter(new SeparatorStrategy(new CharSeparator('*')));
    }
	
	
    public SeparatorTokens() {
        this.items = new ArrayList();
        this.state = 0;
    }
}
