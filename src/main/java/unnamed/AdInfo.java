/*
 * The ad groups of a period: the time of each group within the period (microseconds). EMPTY has
 * none, which is what every period here carries.
 */
package unnamed;

public final class AdInfo {
    public static final AdInfo EMPTY = new AdInfo(new long[0]);

    public final long[] groupTimesUs;

    public AdInfo(long[] groupTimesUs) {
        this.groupTimesUs = groupTimesUs;
    }
}
