/*
 * Holds a growable item list with a position index and a state starting at 0, plus two shared
 * parsers that split on ':' and '*'.
 */
package unnamed;

import java.util.ArrayList;

public final class SeparatorTokens {
	public static final ScreenBuilder colonParser;
	public static final ScreenBuilder starParser;
	public final ArrayList items;
	public int index;
	public byte state;
	
	
	static {
        colonParser = new ScreenBuilder(new SeparatorStrategy(new CharSeparator(':')));
        starParser = new ScreenBuilder(new SeparatorStrategy(new CharSeparator('*')));
    }
	
	
    public SeparatorTokens() {
        this.items = new ArrayList();
        this.state = 0;
    }
}
