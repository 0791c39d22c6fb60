/*
 * Wraps another data source and passes every call through, while adding up the bytes that read
 * returns. open also stores the requested URI in the public fields. Then, whether the upstream
 * open succeeds or throws, it stores the upstream URI and response headers there too.
 */
package unnamed;

import android.net.Uri;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class CountingDataSource implements PlaybackDataSource {

    /**
     * A running total across all opens; nothing here resets it.
     */
    public long bytesRead;

    public Uri uri;

    public Map responseHeaders;

    public final PlaybackDataSource upstream;

    @Override
    public final void addTransferListener(ByteTransferListener transferListener) {
        // getClass rejects a null listener before it reaches upstream.
        transferListener.getClass();
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final void close() throws SourceReadException, SourceStreamException, SourceIoException,
            SourceAccessException, SourceTransportException {
        this.upstream.close();
    }

    @Override
    public final Map getResponseHeaders() {
        // Returns the upstream's current headers, not the ones stored by open; getUri works the
        // same way.
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws EOFException, InterruptedIOException,
            SourceReadException, SourceStreamException, SourceIoException, SourceAccessException,
            SourceDataException, SourceTransportException {
        int i3 = this.upstream.read(bArr, i, i2);
        // -1 marks the end of input and is not counted. Reads of 4096 and 1000 followed by -1
        // leave the total at 5096.
        if (i3 != -1) {
            this.bytesRead += i3;
        }
        return i3;
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    public CountingDataSource(PlaybackDataSource dataSource) {
        dataSource.getClass();
        this.upstream = dataSource;
        this.uri = Uri.EMPTY;
        this.responseHeaders = Collections.emptyMap();
    }

    @Override
    public final long open(SourceSpec dataSpec) throws UnsupportedEncodingException, SourceOpenException,
            SourceSpecException {
        this.uri = dataSpec.uri;
        this.responseHeaders = Collections.emptyMap();
        try {
            return this.upstream.open(dataSpec);
        } finally {
            Uri uri = this.upstream.getUri();
            if (uri != null) {
                this.uri = uri;
            }
            this.responseHeaders = this.upstream.getResponseHeaders();
        }
    }
}
