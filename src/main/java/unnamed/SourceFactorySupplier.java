/*
 * Makes a media source factory over a data source factory. Tags 0 to 2: the given DASH,
 * SmoothStreaming or HLS factory class, through its one-argument constructor. Tag 3: the
 * progressive factory over the holder's extractors factory (VinylClient.host).
 */
package unnamed;

public final class SourceFactorySupplier implements FactorySupplier {
    public final Object owner;
    public final DataSourceFactory dataFactory;
    public final byte tag;

    public SourceFactorySupplier(Object owner, DataSourceFactory dataFactory, byte tag) {
        this.owner = owner;
        this.dataFactory = dataFactory;
        this.tag = tag;
    }

    @Override
    public final SourceFactory get() {
        if (this.tag == 3) {
            return new StreamFactory(this.dataFactory, (MediaFactory) ((VinylClient) this.owner).host);
        }
        try {
            return (SourceFactory) ((Class) this.owner).getConstructor(DataSourceFactory.class).newInstance(this.dataFactory);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
