/*
 * Merged engine holder with several roles, all reached through target: the allocator a period
 * loads into, the loader's extractor holder (target: the extractors factory), and the owner of an
 * audio output (target: the AudioOutput whose stream events AudioStreamCallback sends).
 */
package unnamed;

public final class AudioOwner {
    public final Object target;
    /** Loader role: the fatal error that stopped loading, and the load in progress (a LoadTask). */
    public Object error;
    public Object current;

    public AudioOwner(Object target) {
        this.target = target;
    }
}
