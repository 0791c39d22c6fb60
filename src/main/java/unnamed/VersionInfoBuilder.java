/*
 * Mutable settings for a VersionInfo.
 */
package unnamed;

public final class VersionInfoBuilder {
    public ImmutableList version;
}
