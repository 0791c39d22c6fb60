/*
 * The factory of the extractors a progressive load tries on its data.
 */
package unnamed;

public interface MediaFactory {
}
