/*
 * A media key's clip settings, copied from a ParserSettingsBuilder, with value equality.
 */
package unnamed;

/**
 * Copies a clip's start and end in milliseconds from a builder at construction. Compares by both
 * values, so two settings with the same clip are equal.
 */
public final class ParserSettings {
    public final long startPositionMs;
    public final long endPositionMs;

    public ParserSettings(ParserSettingsBuilder builder) {
        this.startPositionMs = builder.startPositionMs;
        this.endPositionMs = builder.endPositionMs;
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof ParserSettings)) {
            return false;
        }
        ParserSettings other = (ParserSettings) obj;
        return startPositionMs == other.startPositionMs && endPositionMs == other.endPositionMs;
    }

    @Override
    public final int hashCode() {
        // Multiplies the start's hash by 31 and adds the end's hash, so equal settings hash alike.
        return Long.hashCode(startPositionMs) * 31 + Long.hashCode(endPositionMs);
    }
}
