/*
 * A dedicated named thread calls decodeNext on its BufferDecoder again and again until it returns
 * false, and turns an interruption into an IllegalStateException that ends the thread.
 */
package unnamed;

public final class SimpleDecoderThread extends Thread {
    public final BufferDecoder decoder;

    public SimpleDecoderThread(BufferDecoder decoder) {
        super("ExoPlayer:SimpleDecoder");
        this.decoder = decoder;
    }

    @Override
    public final void run() {
        while (true) {
            try {
                if (!decoder.decodeNext()) {
                    break;
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
