/*
 * A source of media bytes: open a SourceSpec, read until -1, close. Source*Exception kinds are
 * StreamExceptions.
 */
package unnamed;

import android.net.Uri;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public interface PlaybackDataSource {
    void addTransferListener(ByteTransferListener listener);

    /** Returns the number of bytes that can be read, or -1 when unknown. */
    long open(SourceSpec spec) throws UnsupportedEncodingException, SourceOpenException, SourceSpecException;

    /** Returns the number of bytes read, or -1 at the end of the data. */
    int read(byte[] buffer, int offset, int length) throws EOFException, InterruptedIOException,
            SourceReadException, SourceStreamException, SourceIoException, SourceAccessException,
            SourceDataException, SourceTransportException;

    Uri getUri();

    Map getResponseHeaders();

    void close() throws SourceReadException, SourceStreamException, SourceIoException,
            SourceAccessException, SourceTransportException;
}
