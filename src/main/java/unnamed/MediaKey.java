/*
 * Immutable key that bundles an id, parser settings, source, format snapshot, options and
 * transform settings, with value equality so equal keys can be matched. The static initializer
 * builds a set of default settings objects when the class loads. equals and hashCode treat source
 * as optional, while id, parser, format and options are read directly.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class MediaKey {
    public final String id;
    public final PlaybackProperties source;
    public final StateSnapshot format;
    public final MediaOptions options;
    public final ParserSettings parser;
    public final TransformSettings transform;

    static {
        ParserSettingsBuilder parserBuilder = new ParserSettingsBuilder();
        new LoadPolicy((byte) 17);
        List list = Collections.EMPTY_LIST;
        FrozenListIterator sequence = ImmutableList.EMPTY_ITERATOR;
        ArrayFrozenList listInstance = ArrayFrozenList.EMPTY;
        StateBuilder stateBuilder = new StateBuilder();
        TransformSettings defaultTransform = TransformSettings.DEFAULT;
        new ParserSettings(parserBuilder);
        new StateSnapshot(stateBuilder);
        MediaOptions defaultOptions = MediaOptions.DEFAULT;
        String defaultString = Constants.DEFAULT_STRING;
    }

    public MediaKey(String id, ParserSettings parser, PlaybackProperties source, StateSnapshot format, MediaOptions options, TransformSettings transform) {
        this.id = id;
        this.source = source;
        this.format = format;
        this.options = options;
        this.parser = parser;
        this.transform = transform;
    }

    @Override
    public final boolean equals(Object arg) {
        if (this == arg) {
            return true;
        }
        if (arg instanceof MediaKey) {
            MediaKey other = (MediaKey) arg;
            // id, source, options and transform are compared null-safely through Objects.equals.
            // parser and format are dereferenced on this object, so they must be non-null here.
            return Objects.equals(this.id, other.id) && this.parser.equals(other.parser) && Objects.equals(this.source, other.source) && this.format.equals(other.format) && Objects.equals(this.options, other.options) && Objects.equals(this.transform, other.transform);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only source has a null guard, so id, format, parser and options must be non-null.
        // transform is not part of the hash, which stays consistent with equals because keys that
        // are equal still hash alike.
        int hashCode = this.id.hashCode() * 31;
        PlaybackProperties source = this.source;
        // Each field is folded in as h * 31 + field hash, in the order id, source, format, parser,
        // options, and the total is multiplied by 31 once more at the end. A null source
        // contributes 0 at its step.
        return (this.options.hashCode() + ((this.parser.hashCode() + ((this.format.hashCode() + ((hashCode + (source == null ? 0 : source.hashCode())) * 31)) * 31)) * 31)) * 31;
    }
}
