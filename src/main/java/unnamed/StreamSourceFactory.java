/*
 * The factory of data sources (HTTP, cache...) that media source factories read through.
 */
package unnamed;

public interface StreamSourceFactory {
}
