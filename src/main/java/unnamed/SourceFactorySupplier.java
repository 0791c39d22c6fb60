/*
 * Makes a media source factory over a data source factory. Tags 0 to 2: the given DASH,
 * SmoothStreaming or HLS factory class, through its one-argument constructor. Tag 3: the
 * progressive factory over the holder's extractors configuration (VinylClient.host), loaded by
 * name as well, so the engine's progressive source is needed only when asked for.
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class SourceFactorySupplier implements FactorySupplier {
    public final Object owner;
    public final StreamSourceFactory dataFactory;
    public final byte tag;

    public SourceFactorySupplier(Object owner, StreamSourceFactory dataFactory, byte tag) {
        this.owner = owner;
        this.dataFactory = dataFactory;
        this.tag = tag;
    }

    @Override
    public final SourceFactory get() {
        try {
            if (this.tag == 3) {
                Object extractors = ((VinylClient) this.owner).host;
                for (Constructor constructor : Class.forName("unnamed.StreamFactory").getConstructors()) {
                    if (constructor.getParameterCount() == 2) {
                        return (SourceFactory) constructor.newInstance(this.dataFactory, extractors);
                    }
                }
                throw new NoSuchMethodException("StreamFactory(dataFactory, extractors)");
            }
            return (SourceFactory) ((Class) this.owner).getConstructor(StreamSourceFactory.class).newInstance(this.dataFactory);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
