/*
 * Makes a media source factory of the given class through its no-argument constructor (RTSP,
 * which brings its own transport).
 */
package unnamed;

public final class ReflectiveFactorySupplier implements FactorySupplier {
    public final Class factoryClass;

    // Tag 0 is the only kind.
    public ReflectiveFactorySupplier(Class factoryClass, byte tag) {
        this.factoryClass = factoryClass;
    }

    @Override
    public final SourceFactory get() {
        try {
            return (SourceFactory) this.factoryClass.getConstructor().newInstance();
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
