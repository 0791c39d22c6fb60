/*
 * Tests a program-stream demuxer, sample streams, picture and slow-motion metadata, a seek map,
 * section assembly, a buffer decoder and a counting data source under Robolectric, all with
 * in-memory input. pack() and pes() build pack headers and PES packets around 90 kHz clock values,
 * and programStream() joins them into one stream. extract() feeds that stream through sniff, init
 * and read, and returns the filled SampleQueues. The tests then read the samples back through
 * QueueSampleStream and OffsetSampleStream and check formats, times and flags.
 */
package unnamed;

import static org.junit.Assert.*;

import android.media.AudioAttributes;
import android.net.Uri;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineMediaTest {

    /** A data source over bytes, read in chunks of at most 5 bytes. */
    static PlaybackDataSource source(byte[] data) {
        return new PlaybackDataSource() {
            // Next unread index into data. open does not reset it, so each source built here can
            // be read through only once.
            int pos;
            public void addTransferListener(ByteTransferListener listener) {}
            public long open(SourceSpec spec) { return data.length; }
            public int read(byte[] b, int off, int len) {
                if (pos == data.length) return -1;
                // Caps every read at 5 bytes, so callers get short reads: a 14-byte request is
                // served as 5, 5 and then 4 bytes over three calls.
                int n = Math.min(Math.min(len, 5), data.length - pos);
                System.arraycopy(data, pos, b, off, n);
                pos += n;
                return n;
            }
            public Uri getUri() { return Uri.parse("test://media"); }
            public Map getResponseHeaders() { return Collections.singletonMap("k", "v"); }
            public void close() {}
        };
    }

    /**
     * Builds a 14-byte MPEG-2 pack header: the start code 00 00 01 BA, six bytes that split the
     * 33-bit SCR into 3, 15 and 15 bits between marker bits (the 0x44 and 4 terms), then the
     * mux-rate bytes and a final byte with zero stuffing length.
     */
    static byte[] pack(long scr) {
        return new byte[] {0, 0, 1, (byte) 0xBA, (byte) (0x44 | (scr >> 27 & 0x38) | (scr >> 28 & 3)), (byte) (scr >> 20),
                (byte) ((scr >> 12 & 0xF8) | 4 | (scr >> 13 & 3)), (byte) (scr >> 5), (byte) ((scr << 3 & 0xF8) | 4), 1, 1, (byte) 0x89, (byte) 0xC3, (byte) 0xF8};
    }

    /**
     * Builds a PES packet with a PTS-only header. The 16-bit length counts the 3 flag bytes, the 5
     * PTS bytes and the payload, so a 3-byte payload gives length 11 in a 17-byte array.
     */
    static byte[] pes(int id, long pts, byte... payload) {
        byte[] b = new byte[14 + payload.length];
        b[2] = 1; b[3] = (byte) id; b[4] = (byte) ((8 + payload.length) >> 8); b[5] = (byte) (8 + payload.length);
        b[6] = (byte) 0x80; b[7] = (byte) 0x80; b[8] = 5;
        // Spreads the 33-bit PTS over five bytes: bits 32 to 30 land in bits 3 to 1 of byte 9, and
        // each later group sits under a marker bit set by the trailing 1.
        b[9] = (byte) (0x21 | (pts >> 29 & 0x0E)); b[10] = (byte) (pts >> 22); b[11] = (byte) (pts >> 14 | 1);
        b[12] = (byte) (pts >> 7); b[13] = (byte) (pts << 1 | 1);
        System.arraycopy(payload, 0, b, 14, payload.length);
        return b;
    }

    /**
     * Two packs at SCR 90000 and 270000 and two audio (0xC0) PES packets at PTS 90000 and 180000.
     * With a 90 kHz clock the second sample is read back (180000 - 90000) / 90000 = 1 s after the
     * first, and the stream ends with the 00 00 01 B9 end code.
     */
    static byte[] programStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(pack(90000));
        out.writeBytes(pes(0xC0, 90000, (byte) 1, (byte) 2, (byte) 3));
        out.writeBytes(new byte[] {0x47, 0x47});  // junk between packets is stepped over
        out.writeBytes(pack(270000));
        out.writeBytes(pes(0xC0, 180000, (byte) 4, (byte) 5));
        out.writeBytes(pes(0xBF, 180000, (byte) 9));  // an id without a reader is skipped whole
        out.writeBytes(new byte[] {0, 0, 1, (byte) 0xB9});
        return out.toByteArray();
    }

    /**
     * length -1 leaves the input length unknown. programStreamSniffAndDemux then gets an
     * unseekable map, and programStreamDurationFromScrs passes data.length and gets a duration.
     */
    static SampleQueues extract(byte[] data, long length) throws Exception {
        ProgramStreamExtractor extractor = new ProgramStreamExtractor();
        PeekableInput input = new PeekableInput(source(data), 0, length);
        assertTrue(extractor.sniff(input));
        // Sniffing moves the peek offset, so it is set back to 0 before read starts at the first
        // byte.
        input.peekOffset = 0;
        SampleQueues output = new SampleQueues();
        extractor.init(output);
        SeekPosition position = new SeekPosition();
        int result;
        // read returns 0 while there is more to read and -1 at the end; the assertion fails the
        // test on any other result.
        while ((result = extractor.read(input, position)) != -1) {
            assertEquals(0, result);
        }
        return output;
    }

    @Test
    public void programStreamSniffAndDemux() throws Exception {
        byte[] data = programStream();
        byte[] notPs = data.clone();
        // Byte 4 holds the '01' prefix and the first SCR marker bit, so zeroing it makes sniff
        // refuse the stream.
        notPs[4] = 0;  // marker bits of the SCR
        assertFalse(new ProgramStreamExtractor().sniff(new PeekableInput(source(notPs), 0, -1)));

        SampleQueues output = extract(data, -1);
        assertFalse(output.seekMap.isSeekable());
        // Only the 0xC0 stream gets a queue; the 0xBF packet is skipped.
        assertEquals(1, output.queues.length);
        QueueSampleStream stream = new QueueSampleStream(output, 0, false);
        assertTrue(stream.isReady());
        FormatHolder holder = new FormatHolder();
        InputBuffer buffer = new InputBuffer(1);
        // -5 reports a format, -4 a filled buffer and -3 that nothing is ready yet.
        assertEquals(-5, stream.readData(holder, buffer, 0));
        assertEquals("audio/mpeg", holder.format.sampleMimeType);
        assertEquals(-4, stream.readData(holder, buffer, 0));
        assertEquals(0, buffer.timeUs);
        assertTrue(buffer.hasFlag(1));
        assertArrayEquals(new byte[] {1, 2, 3}, Arrays.copyOf(buffer.data.array(), buffer.data.position()));
        buffer.clear();
        // Flag 1 reads without consuming, so the next plain read returns this sample again.
        assertEquals(-4, stream.readData(holder, buffer, 1));  // peek: the same sample comes back
        buffer.clear();
        assertEquals(-4, stream.readData(holder, buffer, 0));
        assertEquals(1000000, buffer.timeUs);
        assertArrayEquals(new byte[] {4, 5}, Arrays.copyOf(buffer.data.array(), buffer.data.position()));
        // With the queue drained but loading still open, the stream has nothing to give. Once
        // loadingFinished is set, the same read yields a buffer with flag 4 and time
        // Long.MIN_VALUE.
        assertEquals(-3, stream.readData(holder, buffer, 0));
        output.loadingFinished = true;
        assertEquals(-4, stream.readData(holder, buffer, 0));
        assertTrue(buffer.hasFlag(4));
        assertEquals(Long.MIN_VALUE, buffer.timeUs);
        assertEquals(0, stream.getState());
        // The same queues report state 4 when the third constructor argument is true, and 0 when
        // it is false.
        assertEquals(4, new QueueSampleStream(output, 0, true).getState());
        stream.maybeThrowError();

        OffsetSampleStream shifted = new OffsetSampleStream(new QueueSampleStream(extract(data, -1), 0, false), 500);
        shifted.readData(holder, buffer, 2);
        // Samples sit at 0 and 1000000 in the inner stream and appear 500 us later outside.
        // Skipping to 1000500 therefore passes only the sample at 0, and the next read returns
        // 1000000 + 500.
        assertEquals(1, shifted.skipData(1000500));  // to the key frame at 1 s
        buffer.clear();
        assertEquals(-4, shifted.readData(holder, buffer, 0));
        assertEquals(1000500, buffer.timeUs);
    }

    @Test
    public void programStreamDurationFromScrs() throws Exception {
        byte[] data = programStream();
        SampleQueues output = extract(data, data.length);
        assertTrue(output.seekMap.isSeekable());
        // (270000 - 90000) / 90000 s between the first and last SCR gives 2 s.
        assertEquals(2000000, output.seekMap.durationUs);  // SCRs 1 s and 3 s
        assertEquals(2, output.queues[0].length);
    }

    @Test
    public void pictureBlocksAndSlowMotionSegments() {
        byte[] mime = "IMAGE/JPEG".getBytes(StandardCharsets.US_ASCII);
        byte[] desc = "cover".getBytes(StandardCharsets.UTF_8);
        java.nio.ByteBuffer block = java.nio.ByteBuffer.allocate(32 + mime.length + desc.length + 3);
        // Picture block layout: type, mime length and bytes, description length and bytes, width,
        // height, depth, color count and data length, then the data. Those eight ints are the 32
        // fixed bytes.
        block.putInt(3).putInt(mime.length).put(mime).putInt(desc.length).put(desc)
                .putInt(640).putInt(480).putInt(24).putInt(0).putInt(3).put(new byte[] {5, 6, 7});
        Packet packet = new Packet(block.capacity());
        packet.data = block.array();
        Picture picture = Picture.read(packet);
        // The mime type comes back lower-cased even though the block holds it in upper case.
        assertEquals(new Picture(3, "image/jpeg", "cover", 640, 480, 24, 0, new byte[] {5, 6, 7}), picture);
        ArtworkTarget artwork = new ArtworkTarget();
        picture.writeTo(artwork);
        assertArrayEquals(new byte[] {5, 6, 7}, artwork.artworkData);

        ArrayList segments = new ArrayList(Arrays.asList(new SlowMotionSegment(0, 10), new SlowMotionSegment(10, 20)));
        // A segment may start exactly where the previous one ends.
        new SlowMotionData(segments);  // touching segments pass
        segments.add(new SlowMotionSegment(15, 30));
        try {
            // 15 to 30 overlaps 10 to 20, so the constructor throws.
            new SlowMotionData(segments);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void seekMapsAndSections() {
        SingleSegmentSeekMap map = new SingleSegmentSeekMap(2000000, 100, 100100);
        // 100000 bytes between positions 100 and 100100, times 8 bits, over 2 s gives 400000 bits
        // per second.
        assertEquals(400000, map.getBitrate());
        assertTrue(map.isSeekable());
        // The map has a single segment, so the positions checked here map to time 0 and a seek to
        // 1 s resolves to the segment start at position 100.
        assertEquals(0, map.getTimeUsForPosition(5000));
        SeekPoints points = map.getSeekPoints(1000000);
        assertEquals(100, points.firstPosition);
        assertEquals(0, points.firstTimeUs);

        List sections = new ArrayList();
        SectionAssembler assembler = new SectionAssembler(new PayloadOutput() {
            public void init(TimestampAdjuster adjuster, ExtractorOutput output, TrackIdGenerator ids) {}
            public void consume(Packet section) { sections.add(Arrays.copyOfRange(section.data, section.position, section.limit)); }
        });
        assembler.init(new TimestampAdjuster(0), new SampleQueues(), new TrackIdGenerator(0, 1));
        byte[] section = {0, (byte) 0xB0, 13, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 0, 0, 0};
        // 0xB0 and 13 give a section length of 13 after the 3 header bytes, so the section is 16
        // bytes. The CRC covers the first 12 bytes, starts from -1 and is stored big-endian in the
        // last 4.
        int crc = Constants.crc32(0, 12, -1, section);
        for (int i = 0; i < 4; i++) section[12 + i] = (byte) (crc >> (24 - 8 * i));
        // The leading pointer field of 0 says the section starts right after it.
        byte[] ts = new byte[section.length + 1];  // pointer field 0, then the section
        System.arraycopy(section, 0, ts, 1, section.length);
        Packet first = new Packet(9);
        System.arraycopy(ts, 0, first.data, 0, 9);
        // The first call passes 1 and the continuation passes 0. The assembler joins both parts
        // and emits the 12 bytes before the CRC.
        assembler.consume(1, first);
        Packet rest = new Packet(ts.length - 9);
        System.arraycopy(ts, 9, rest.data, 0, rest.limit);
        assembler.consume(0, rest);
        assertEquals(1, sections.size());
        assertArrayEquals(Arrays.copyOf(section, 12), (byte[]) sections.get(0));
        // Flips a bit in section byte 4; the CRC then no longer matches and no section is emitted.
        ts[5] ^= 1;  // a damaged section fails its CRC
        Packet damaged = new Packet(ts.length);
        damaged.data = ts;
        assembler.consume(1, damaged);
        assertEquals(1, sections.size());
    }

    static final class CheckingDecoder extends BufferDecoder {
        CheckingDecoder() { super(new InputBuffer[2], new OutputBuffer[2]); }
        public OutputBuffer createOutputBuffer() { return new OutputBuffer(this); }
        public DecodeException decode(InputBuffer in, OutputBuffer out, boolean reset) {
            // A negative input time makes decode return an error; every other input decodes to an
            // empty output.
            return in.timeUs < 0 ? new PluginException("negative time") : null;
        }
    }

    static OutputBuffer next(BufferDecoder decoder) throws Exception {
        // Output may not be ready at once, so this polls up to 500 times 10 ms, about 5 s, before
        // failing.
        for (int i = 0; i < 500; i++) {
            OutputBuffer out = decoder.dequeueOutputBuffer();
            if (out != null) return out;
            Thread.sleep(10);
        }
        throw new AssertionError("no output");
    }

    @Test
    public void decoderAndDataSource() throws Exception {
        CheckingDecoder decoder = new CheckingDecoder();
        // Inputs before 1000 us produce no output, so the 500 us input is dropped and the first
        // output is at 2000.
        decoder.setOutputStartTimeUs(1000);
        for (long time : new long[] {500, 2000}) {
            InputBuffer in = (InputBuffer) decoder.dequeueInputBuffer();
            in.timeUs = time;
            decoder.queueInputBuffer(in);
        }
        OutputBuffer out = next(decoder);
        assertEquals(2000, out.timeUs);  // the one before the start time was dropped
        out.release();
        InputBuffer bad = (InputBuffer) decoder.dequeueInputBuffer();
        bad.timeUs = -1;
        decoder.queueInputBuffer(bad);
        try {
            // The error returned by decode is thrown from dequeueOutputBuffer as the same
            // PluginException.
            next(decoder);
            fail();
        } catch (PluginException expected) {
            assertEquals("negative time", expected.getMessage());
        }
        decoder.release();

        CountingDataSource counting = new CountingDataSource(source(new byte[12]));
        assertEquals(12, counting.open(new SourceSpec(Uri.parse("test://asked"))));
        // The recorded URI is the wrapped source's own, not the one passed in the spec.
        assertEquals("test://media", counting.uri.toString());
        assertEquals("v", counting.responseHeaders.get("k"));
        byte[] buffer = new byte[8];
        // With the 5-byte cap, 8-byte reads return 5, 5 and 2 bytes, then -1.
        while (counting.read(buffer, 0, 8) != -1) {
        }
        assertEquals(12, counting.bytesRead);
    }

    @Test
    public void playbackAttributesWithoutSpatialization() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        AudioAttributesHelper.setNoSpatializationBehavior(builder);
        assertEquals(AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER, builder.build().getSpatializationBehavior());
    }
}
