/*
 * Holds one int and serves two roles: a consumer that reports it to a listener as the playback
 * state, and a function that returns it boxed.
 */
package unnamed;

public final class IntValueSetter implements ListenerEvent, Function2 {
	public final int value;


    public IntValueSetter(int value) {
        this.value = value;
    }
    
    @Override
    public final void accept(final Object o) {
    	((PlayerListener)o).onPlaybackStateChanged(this.value);
    }
    
    @Override
    public final Object apply(final Object o) {
    	return Integer.valueOf(this.value);
    }
}
