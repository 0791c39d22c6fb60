/*
 * The extractors configuration a progressive media source parses its container with.
 */
package unnamed;

public interface SourceConfig {
}
