/*
 * Stand-in for the bundled playback engine's media source factory: turns a media key into a
 * StandInSource carrying the HTTP factory's request headers.
 */
package unnamed;

public final class MediaSourceProvider {
    public final HttpSourceFactory httpFactory;

    public MediaSourceProvider(HttpSourceFactory httpFactory, DefaultExtractors extractors) {
        this.httpFactory = httpFactory;
    }

    public final StandInSource create(MediaKey key) {
        return new StandInSource(key, httpFactory.headers);
    }
}
