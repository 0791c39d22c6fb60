/*
 * One line of the live chat: a spoken part or a listener's message, with its time in the
 * broadcast (at, seconds), its author, its text and whether it is a wish.
 */
package unnamed;

public final class ChatMessage {
    public final double at;
    public final String author;
    public final String text;
    public final boolean wish;

    public ChatMessage(double at, String author, String text, boolean wish) {
        this.at = at;
        this.author = author;
        this.text = text;
        this.wish = wish;
    }
}
