/*
 * Creates ChannelMediaSource instances for media keys. All of them share one upstream cache, load
 * helper and load error policy, plus a buffer limit of 1048576 (1024 × 1024) bytes, all fixed at
 * construction.
 */
package unnamed;

public final class StreamFactory implements SourceFactory {
    public final KeyFactory keyFactory;
    public final DataSourceFactory upstreamCache;
    public final LoadHelper loadHelper;
    public final int maxBufferBytes;
    public final LoadPolicy loadErrorPolicy;

    public StreamFactory(DataSourceFactory upstreamCache, MediaFactory loaderFactory) {
        LoadHelper helper = new LoadHelper(loaderFactory, (byte) 19);
        KeyFactory factory = new KeyFactory((byte) 7);
        LoadPolicy policy = new LoadPolicy((byte) 10, false);
        this.upstreamCache = upstreamCache;
        this.loadHelper = helper;
        this.keyFactory = factory;
        this.loadErrorPolicy = policy;
        this.maxBufferBytes = 1048576;
    }

    @Override
    public final ChannelMediaSource create(MediaKey key) {
        // Each getClass call throws NullPointerException on a null receiver, so a key with a null
        // source makes create fail before any source is built.
        key.source.getClass();
        this.keyFactory.getClass();
        key.source.getClass();
        key.source.getClass();
        return new ChannelMediaSource(key, this.upstreamCache, this.loadHelper, LoadErrorHandlingPolicy.DEFAULT, this.loadErrorPolicy, this.maxBufferBytes, null);
    }
}
