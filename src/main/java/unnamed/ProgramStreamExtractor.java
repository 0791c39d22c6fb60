/*
 * Demultiplexes an MPEG program stream into per-stream elementary readers. When the input length
 * is known, read first runs duration passes through PsScanner. It takes an SCR near the end and
 * one near the start, possibly asking the caller to seek to each, and derives durationUs from
 * them. It then publishes a seek map once and loops over start codes: pack and system headers are
 * skipped, and PES packets go to a StreamSession held per stream id in tracks. All those sessions
 * share the clock adjuster, which seek resets. init must run before read, and releaseTracks runs
 * on every path that ends extraction.
 */
package unnamed;

import android.util.SparseArray;

import java.io.EOFException;
import java.io.InterruptedIOException;

public final class ProgramStreamExtractor implements Extractor {
    public SampleQueues output;
    /**
     * Runs the duration passes with its own timestamp adjuster, separate from clock.
     */
    public final PsScanner psScanner;
    /**
     * Created once in read when the duration is known; it handles seeks that need a timestamp
     * search.
     */
    public PsTimestampSeeker pendingReader;
    /**
     * Once true, no more stream readers are created and endTracks has already been sent.
     */
    public boolean tracksEnded;
    /**
     * Shared by every StreamSession so all streams' PTS are adjusted on one timeline.
     */
    public final TimestampAdjuster clock;
    public final Packet scratch;
    /**
     * One StreamSession per stream id, the low byte of the start code.
     */
    public final SparseArray tracks;
    public boolean outputInitialized;
    /**
     * Input position where the most recently created stream was first seen; it bounds the track
     * search.
     */
    public long firstStreamPosition;
    public boolean hasAudioTrack;
    public boolean hasVideoTrack;

    public ProgramStreamExtractor() {
        TimestampAdjuster adjuster = new TimestampAdjuster(0L);
        this.clock = adjuster;
        this.scratch = new Packet(4096);
        this.tracks = new SparseArray();
        this.psScanner = new PsScanner((byte) 0);
    }

    @Override 
    public final void release() {
    }

    /**
     * Accepts the input only if it starts with a well-formed pack header followed by another
     * start-code prefix.
     */
    @Override 
    public final boolean sniff(PeekableInput input) throws EOFException, InterruptedIOException, ParseException, DrmException, TimeoutException, SeekException, CorruptException, StreamException {
        // Reads 14 header bytes; the first four, read big-endian, must equal the 442 pack start
        // code.
        byte[] scratch = new byte[14];
        PeekableInput extractorInput = input;
        extractorInput.peekFully(scratch, 0, 14, false);
        int startCode = ((scratch[3] & 255) | (((scratch[0] & 255) << 24) | ((scratch[1] & 255) << 16) | ((scratch[2] & 255) << 8)));
        
        if (442 != startCode) {
            return false;
        }
        
        // Fixed marker bits in bytes 4, 6, 8, 9 and 12 must match the masks, or the data is
        // rejected.
        if ((scratch[4] & 196) != 68 || (scratch[6] & 4) != 4 || (4 & scratch[8]) != 4 || (scratch[9] & 1) != 1 || (scratch[12] & 3) != 3) {
            return false;
        }
        
        // The low three bits of byte 13 give the stuffing length, 0 to 7 bytes.
        int stuffing  = scratch[13] & 7;
        extractorInput.advancePeekPosition(stuffing, false);
        extractorInput.peekFully(scratch, 0, 3, false);
        int prefix = 255 & scratch[2];
        
        // After the stuffing, the next three bytes must be the 00 00 01 prefix, which reads as 1
        // when taken as one 24-bit value.
        if (1 != ((255 & scratch[0]) << 16 | ((255 & scratch[1]) << 8) | prefix)) {
            return false;
        }
        
        return true;
    }

    @Override 
    public final void seek(long position, long timeUs) {
        SparseArray sparseArray = this.tracks;
        TimestampAdjuster session = this.clock;
        boolean z = false;
        boolean z2 = false;
        // The clock is reset when it has no first timestamp yet, or when its last sample timestamp
        // is set, non-zero and differs from the seek target.
        synchronized (session) {
            if (session.firstTimestampUs == Constants.TIME_UNSET) {
                z2 = true;
            }
        }
        if (z2) {
            z = true;
        } else {
            long lastSampleTimestamp = session.getLastSampleTimestamp();
            if (lastSampleTimestamp != Constants.TIME_UNSET 
            && lastSampleTimestamp != 0 && lastSampleTimestamp != timeUs) {
                z = true;
            }
        }
        if (z) {
            session.reset(timeUs);
        }
        PsTimestampSeeker psTimestampSeeker = this.pendingReader;
        if (psTimestampSeeker != null) {
            // A pending timestamp search restarts for the new target.
            psTimestampSeeker.startSeek(timeUs);
        }
        for (int i = 0; i < sparseArray.size(); i++) {
            StreamSession streamSession = (StreamSession) sparseArray.valueAt(i);
            // Clearing seenFirstDts lets each stream feed the DTS of its next packet to the clock again,
            // and each reader is told about the seek.
            streamSession.seenFirstDts = false;
            streamSession.handler.seek();
        }
    }

    /**
     * Returns 0 to be called again, 1 after setting positionHolder.position for a seek, and -1 at
     * end once the readers are released.
     */
    @Override 
    public final int read(PeekableInput input, SeekPosition positionHolder) throws EOFException, InterruptedIOException, ParseException, DrmException, TimeoutException, SeekException, CorruptException, StreamException, PacketException {
        PsScanner pSScanner = this.psScanner;
        TimestampAdjuster session = pSScanner.timestampAdjuster;
        // Fails fast if init hasn't supplied the output yet.
        output.getClass();
        long length = input.length;
        long scrUs = Constants.TIME_UNSET;
        // Duration passes run only while the length is known and the scanner isn't done; each pass
        // ends the call.
        if (length != -1 && !pSScanner.done) {
            Packet packet = pSScanner.packet;
            if (!pSScanner.firstPassDone) {
                PeekableInput peeker = input;
                long length2 = peeker.length;
                // Tail pass over the last min(20000, length) bytes: for a 1,000,000-byte input,
                // searchStart is 980,000, and until the input is there, the call returns 1 to
                // request the jump.
                int bytesPeekedMax = (int) Math.min(20000L, length2);
                long searchStart = length2 - bytesPeekedMax;
                if (peeker.position != searchStart) {
                    positionHolder.position = searchStart;
                    return 1;
                }
                packet.ensureCapacity(bytesPeekedMax);
                peeker.peekOffset = 0;
                peeker.peekFully(packet.data, 0, bytesPeekedMax, false);
                int position = packet.position;
                // scans backwards for the last pack header that carries a valid SCR
                for (int peekOffset = packet.limit - 4; peekOffset >= position; peekOffset--) {
                    if (PsScanner.startCodeAt(packet.data, peekOffset) == 442) {
                        packet.setPosition(peekOffset + 4);
                        long readScr = PsScanner.readScr(packet);
                        if (readScr != Constants.TIME_UNSET) {
                            scrUs = readScr;
                            break;
                        }
                    }
                }
                // The tail pass stores into firstScrUs and the head pass into lastScrUs; the
                // duration below uses them in that sense.
                pSScanner.firstScrUs = scrUs;
                pSScanner.firstPassDone = true;
                return 0;
            }
            // With no SCR found in the tail, scan takes over instead of the head pass.
            if (pSScanner.firstScrUs == Constants.TIME_UNSET) {
                pSScanner.scan(input);
                return 0;
            }
            if (!pSScanner.lastPassDone) {
                PeekableInput peeker2 = input;
                // Head pass: same window size, but taken from position 0.
                int bytesPeekedMax = (int) Math.min(20000L, peeker2.length);
                if (peeker2.position != 0L) {
                    positionHolder.position = 0L;
                    return 1;
                }
                packet.ensureCapacity(bytesPeekedMax);
                peeker2.peekOffset = 0;
                peeker2.peekFully(packet.data, 0, bytesPeekedMax, false);
                int peekOffset = packet.position;
                int limit = packet.limit;
                // scans forwards for the first pack header that carries a valid SCR
                for (; peekOffset < limit - 3; peekOffset++) {
                    if (PsScanner.startCodeAt(packet.data, peekOffset) == 442) {
                        packet.setPosition(peekOffset + 4);
                        long readScr = PsScanner.readScr(packet);
                        if (readScr != Constants.TIME_UNSET) {
                            scrUs = readScr;
                            break;
                        }
                    }
                }
                pSScanner.lastScrUs = scrUs;
                pSScanner.lastPassDone = true;
                return 0;
            }
            long j3 = pSScanner.lastScrUs;
            if (j3 == Constants.TIME_UNSET) {
                pSScanner.scan(input);
                return 0;
            }
            // The head SCR goes through adjustTimestamp first, and is then subtracted from the
            // converted tail SCR; a tail of 3,000,000 against a head of 1,000,000 gives 2,000,000.
            long adjustTimestamp = session.adjustTimestamp(j3);
            pSScanner.durationUs = session.toTimeUs(pSScanner.firstScrUs) - adjustTimestamp;
            pSScanner.scan(input);
            return 0;
        }
        // The seek map is sent only once: a timestamp seeker over bytes 0 to length when the
        // duration is known, otherwise TimelineBase with the unset duration.
        if (!this.outputInitialized) {
            this.outputInitialized = true;
            long durationUs = pSScanner.durationUs;
            if (durationUs != Constants.TIME_UNSET) {
                SeekTimestampConverter converter = new SeekTimestampConverter((byte) 6, false);
                ScrSeeker timestampHolder = new ScrSeeker();
                timestampHolder.adjuster = session;
                timestampHolder.packet = new Packet();
                PsTimestampSeeker seeker = this.pendingReader = new PsTimestampSeeker(converter, timestampHolder, durationUs, durationUs + 1L, 0L, length, 188L, 1000);
                this.output.seekMap(seeker.seekMap);
            } else {
                this.output.seekMap(new TimelineBase(durationUs));
            }
        }
        PsTimestampSeeker psTimestampSeeker = this.pendingReader;
        // While a seek search is active, reads go to the seeker until it resolves.
        if (psTimestampSeeker != null && psTimestampSeeker.searchState != null) {
            return psTimestampSeeker.read(input, positionHolder);
        }
        PeekableInput inputPeeker = input;
        inputPeeker.peekOffset = 0;
        // Fewer than 4 remaining bytes can't hold a start code, so extraction ends.
        long remaining = 
                length != -1 ? length - inputPeeker.getPosition() : -1L;
        if (remaining != -1 && remaining < 4) {
            this.releaseTracks();
            return -1;
        }
        Packet packet = this.scratch;
        // Passing true makes peekFully report end of input by returning false rather than
        // throwing.
        if (!inputPeeker.peekFully(packet.data, 0, 4, true)) {
            this.releaseTracks();
            return -1;
        }
        packet.setPosition(0);
        int readInt = packet.readInt();
        // A 441 start code ends extraction just like end of input.
        if (readInt == 441) {
            this.releaseTracks();
            return -1;
        }
        if (readInt == 442) {
            // Pack header: the low three bits of byte 9 count stuffing bytes, so 2 of them make a
            // header of 14 + 2 = 16 bytes.
            inputPeeker.peekFully(packet.data, 0, 10, false);
            packet.setPosition(9);
            inputPeeker.skipFully((packet.readUnsignedByte() & 7) + 14, false);
            return 0;
        }
        if (readInt == 443) {
            inputPeeker.peekFully(packet.data, 0, 2, false);
            packet.setPosition(0);
            // A 443 block carries a 16-bit length; the block spans that length plus the 6 bytes of
            // code and length field.
            inputPeeker.skipFully(packet.readUnsignedShort() + 6, false);
            return 0;
        }
        // Anything not starting with the 00 00 01 prefix is stepped over one byte at a time until
        // a prefix is found.
        if ((readInt & -256) >> 8 != 1) {
            inputPeeker.skipFully(1, false);
            return 0;
        }
        int i = readInt & 255;
        SparseArray sparseArray = this.tracks;
        StreamSession streamSession = (StreamSession) sparseArray.get(i);
        if (!this.tracksEnded) {
            if (streamSession == null) {
                ElementaryParser elementaryStreamReader = null;
                // Readers are created only for id 189, ids 192–223 and ids 224–239; other ids get
                // no session, and their packets are skipped.
                if (i == 189) {
                    elementaryStreamReader = new Ac3Reader("video/mp2p");
                    this.hasAudioTrack = true;
                    this.firstStreamPosition = inputPeeker.position;
                } else if ((readInt & 224) == 192) {
                    elementaryStreamReader = new MpegAudioReader(0, null, "video/mp2p");
                    this.hasAudioTrack = true;
                    this.firstStreamPosition = inputPeeker.position;
                } else if ((readInt & 240) == 224) {
                    elementaryStreamReader = new VideoStreamReader(null, "video/mp2p");
                    this.hasVideoTrack = true;
                    this.firstStreamPosition = inputPeeker.position;
                }
                if (elementaryStreamReader != null) {
                    TrackIdGenerator TrackIdGenerator = new TrackIdGenerator(i, 256);
                    // Each reader is set up against output before its session is stored, so it is
                    // ready for its first packet.
                    elementaryStreamReader.init(this.output, TrackIdGenerator);
                    TimestampAdjuster timestampAdjuster = this.clock;
                    streamSession = new StreamSession(elementaryStreamReader, timestampAdjuster);
                    sparseArray.put(i, streamSession);
                }
            }
            // Once both audio and video have been seen, the search stops 8192 bytes past the last
            // new stream, otherwise at 1048576. Audio first at 1000 and video at 5000 give a limit
            // of 13192.
            long maxSearchPosition = this.hasAudioTrack && this.hasVideoTrack ? this.firstStreamPosition + 8192L : 1048576L;
            if (inputPeeker.position > maxSearchPosition) {
                this.tracksEnded = true;
                this.output.endTracks();
            }
        }
        inputPeeker.peekFully(packet.data, 0, 2, false);
        packet.setPosition(0);
        // Packet length field plus the 6 bytes of start code and length: a field of 2000 means
        // 2006 bytes.
        int j = packet.readUnsignedShort() + 6;
        if (streamSession != null) {
            packet.ensureCapacity(j);
            inputPeeker.readFully(packet.data, 0, j, false);
            // Skips the start code and length to the optional header; its first three bytes hold
            // the PTS and DTS flags and the header-data length, and that many bytes are read next.
            packet.setPosition(6);
            ElementaryParser reader = streamSession.handler;
            BitReader data = streamSession.scratch;
            packet.readBytes(data.data, 0, 3);
            data.setPosition(0);
            data.skipBits(8);
            streamSession.ptsFlag = data.readBit();
            streamSession.dtsFlag = data.readBit();
            data.skipBits(6);
            packet.readBytes(data.data, 0, data.readBits(8));
            data.setPosition(0);
            long j4 = 0;
            TimestampAdjuster timestampAdjuster2 = streamSession.timestampAdjuster;
            if (streamSession.ptsFlag) {
                data.skipBits(4);
                // A 33-bit PTS is built from 3, 15 and 15 bits, skipping the marker bit after each
                // part.
                long bits = (long) data.readBits(3) << 30;
                data.skipBits(1);
                long bits2 = bits | data.readBits(15) << 15;
                data.skipBits(1);
                long pts = bits2 | data.readBits(15);
                data.skipBits(1);
                // A DTS is fed to the adjuster only for the first packet carrying one since start
                // or the last seek; seenFirstDts marks that done, and seek clears it.
                if (!streamSession.seenFirstDts && streamSession.dtsFlag) {
                    data.skipBits(4);
                    long bits3 = (long) data.readBits(3) << 30;
                    data.skipBits(1);
                    long bits4 = bits3 | data.readBits(15) << 15;
                    data.skipBits(1);
                    long dts = bits4 | data.readBits(15);
                    data.skipBits(1);
                    timestampAdjuster2.adjustTimestamp(dts);
                    streamSession.seenFirstDts = true;
                }
                // Without a PTS, the packet starts with timestamp 0.
                j4 = timestampAdjuster2.adjustTimestamp(pts);
            }
            reader.packetStarted(4, j4);
            reader.consume(packet);
            reader.packetFinished();
            // Restores the limit to the array's full length for the next packet.
            packet.setLimit(packet.data.length);
            return 0;
        }
        // Packets of unknown streams, or of new streams after tracksEnded, are passed over whole.
        inputPeeker.skipFully(j, false);
        return 0;

    }

    @Override 
    public final void init(ExtractorOutput output) {
        this.output = (SampleQueues) output;
    }

    /**
     * Releases every stream reader; read calls this before each -1 return.
     */
    public final void releaseTracks() {
        int i = 0;
        while (true) {
            SparseArray sparseArray = this.tracks;
            if (i >= sparseArray.size()) {
                return;
            }
            ((StreamSession) sparseArray.valueAt(i)).handler.release();
            i++;
        }
    }
}
