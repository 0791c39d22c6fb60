/*
 * Exposes a result object through fetch and an accompanying value through fetchMeta.
 */
package unnamed;

public interface ResultSource {
    Object fetch();

    Timeline fetchMeta();
}
