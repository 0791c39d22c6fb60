/*
 * Turns a whole input stream into a single sample of one fixed MIME type, after recognizing the
 * stream by a leading integer. sniff peeks headerSize bytes and compares the first int with magic.
 * init creates one track, sets codec and container names from the MIME type, ends tracks, declares
 * the stream unseekable and moves to state 1. read then appends up to 1024 bytes per call and
 * counts them. At end of input it sends everything as one sample and switches to state 2, where it
 * reports the end.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;

public final class MagicExtractor implements Extractor {

    public final int headerSize;
    public final int magic;
    public final String mimeType;

    public ExtractorOutput output;
    public TrackOutput trackOutput;

    /**
     * Total bytes appended since the last reset.
     */
    public int sampleSize;
    /**
     * 1 means still reading and 2 means the sample has been sent; any other value fails in read.
     */
    public byte state;

    public MagicExtractor(
            int magic,
            int headerSize,
            String mimeType) {
        this.magic = magic;
        this.headerSize = headerSize;
        this.mimeType = mimeType;
    }

    @Override
    public boolean sniff(PeekableInput input)
            throws EOFException, InterruptedIOException, ParseException, DrmException, TimeoutException,
                    SeekException, CorruptException, StreamException {
        // Both constructor values must be set; -1 is rejected.
        Assertions.checkArgument(magic != -1 && headerSize != -1);
        Packet scratch = new Packet(headerSize);
        input.peekFully(scratch.data, 0, headerSize, false);
        // Only the first int of the peeked header is compared with magic.
        return scratch.readInt() == magic;
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
        trackOutput = output.track(1024, 4);
        FormatBuilder formatBuilder = new FormatBuilder();
        formatBuilder.codecName = MimeTypes.normalize(mimeType);
        formatBuilder.containerName = MimeTypes.normalize(mimeType);
        HashUtil.attach(formatBuilder, trackOutput);
        this.output.endTracks();
        this.output.seekMap(new UnseekableSeekMap());
        state = 1;
    }

    @Override
    public void seek(long position, long timeUs) {
        // A seek to 0, or any seek before the end, restarts counting. A nonzero seek after the
        // sample was sent keeps the extractor ended.
        if (position == 0 || state == 1) {
            state = 1;
            sampleSize = 0;
        }
    }

    @Override
    public int read(PeekableInput input, SeekPosition seekPosition)
            throws EOFException, InterruptedIOException, ParseException, DrmException, TimeoutException,
                    SeekException, CorruptException, StreamException {
        switch (state) {
            case 1:
                int bytesAppended =
                        trackOutput.read(
                                input, 1024, true);
                if (bytesAppended == -1) {
                    // End of input: emit everything read so far as a single sample.
                    state = 2;
                    // The size is the accumulated byte count, so reads of 1024, 1024 and 300 bytes
                    // give one sample of 2348 bytes.
                    trackOutput.sendSample(
                            0,
                            1,
                            sampleSize,
                            0,
                            null);
                    sampleSize = 0;
                } else {
                    sampleSize += bytesAppended;
                }
                return 0;
            case 2:
                return -1;
            default:
                // Reached only for a state other than 1 or 2, such as before init.
                TaskListener.fail();
                return 0;
        }
    }

    @Override
    public void release() {
        // Do nothing
    }
}
