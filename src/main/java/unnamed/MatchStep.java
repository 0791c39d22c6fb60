/*
 * The step from one regular expression match to the next.
 */
package unnamed;

public final class MatchStep implements Converter {
    public static final MatchStep INSTANCE = new MatchStep();

    @Override
    public final Object invoke(Object match) {
        return ((RegexMatch) match).next();
    }
}
