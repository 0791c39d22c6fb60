/*
 * Track-selection preferences read by TrackCandidate: preferred languages in order, preferred
 * channel counts in order, and whether tracks of mixed MIME types may be picked together.
 */
package unnamed;

public final class SelectionPreferences {
    public ImmutableList preferredLanguages = ImmutableList.EMPTY;
    public ImmutableList preferredChannels = ImmutableList.EMPTY;
    public boolean allowMixedMimeTypes;
}
