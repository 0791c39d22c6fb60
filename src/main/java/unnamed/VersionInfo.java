/*
 * Immutable holder of a single version list. A shared DEFAULT is built from [2, 1, 5] through a
 * VersionInfoBuilder, and equality depends only on that value.
 */
package unnamed;

import java.util.Objects;

public final class VersionInfo {

  public static final VersionInfo DEFAULT;

  public final ImmutableList version;

  static {
    VersionInfoBuilder builder = new VersionInfoBuilder();
    builder.version = ImmutableList.of(2, 1, 5);
    DEFAULT = new VersionInfo(builder);
  }

  public VersionInfo(VersionInfoBuilder builder) {
    version = (ImmutableList) builder.version;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof VersionInfo) {
      VersionInfo otherInfo = (VersionInfo) other;
      return version.equals(otherInfo.version);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Only version changes between instances; the other hashed values are fixed, so equal
    // instances always hash alike.
    return Objects.hash(version, null, null,
      Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
  }
}
