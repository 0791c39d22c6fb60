/*
 * Reassembles MPEG transport-stream sections from payload chunks and passes each complete section
 * to output. A 3-byte header gives the section length and whether a CRC follows. Bytes collect in
 * buffer until that length is reached, and then the section is checked and handed on.
 * waitingForStart skips data until a chunk that starts a new unit, and the assembler returns to
 * that state after stuffing, a CRC failure or reset.
 */
package unnamed;

public final class SectionAssembler implements TsPayloadReader {
    public final PayloadOutput output;
    public final Packet buffer;
    /**
     * Set from the top bit of the header's second byte. When true, the last 4 bytes are a CRC-32
     * that is checked and then cut off.
     */
    public boolean hasCrc;
    public boolean waitingForStart;
    /**
     * Whole section size in bytes, including the 3-byte header.
     */
    public int payloadLength;
    /**
     * Bytes of the current section copied into buffer so far.
     */
    public int bytesRead;

    public SectionAssembler(PayloadOutput output) {
        this.output = output;
        this.buffer = new Packet(32);
    }

    @Override
    public final void init(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator) {
        this.output.init(timestampAdjuster, output, idGenerator);
        // Nothing is assembled until a chunk with a unit start arrives.
        this.waitingForStart = true;
    }

    @Override
    public final void consume(int flags, Packet packet) {
        int i2;
        int sectionStart;
        if ((flags & 1) != 0) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        if (i2 != 0) {
            // Bit 0 of the flags marks a unit start, whose first byte points to where the next
            // section begins; sectionStart adds that offset to the position after the pointer byte.
            sectionStart = packet.readUnsignedByte() + packet.position;
        } else {
            sectionStart = -1;
        }
        if (this.waitingForStart) {
            if (i2 != 0) {
                this.waitingForStart = false;
                // On a fresh start, the bytes before the pointer target are skipped, because they
                // end a section that was never begun here.
                packet.setPosition(sectionStart);
                this.bytesRead = 0;
            } else {
                return;
            }
        }
        while (packet.bytesLeft() > 0) {
            int iMin;
            Packet packet2 = this.buffer;
            int i4 = this.bytesRead;
            if (i4 < 3) {
                if (i4 == 0) {
                    int firstByte = packet.readUnsignedByte();
                    packet.setPosition(packet.position - 1);
                    // The first byte is peeked by stepping back one position. A value of 255 is
                    // stuffing, so the rest of the chunk is ignored until the next unit start.
                    if (firstByte == 255) {
                        this.waitingForStart = true;
                        return;
                    }
                }
                iMin = Math.min(packet.bytesLeft(), 3 - this.bytesRead);
                packet.readBytes(packet2.data, this.bytesRead, iMin);
                this.bytesRead += iMin;
                if (this.bytesRead == 3) {
                    packet2.setPosition(0);
                    packet2.setLimit(3);
                    packet2.skipBytes(1);
                    int headerByte1 = packet2.readUnsignedByte();
                    int headerByte2 = packet2.readUnsignedByte();
                    this.hasCrc = (headerByte1 & 128) != 0;
                    // The length is the low 4 bits of byte 1 and all of byte 2, plus the 3 header
                    // bytes. Header bytes 0xB0 0x0D give 13 + 3 = 16 and set hasCrc.
                    this.payloadLength = ((headerByte2 | ((headerByte1 & 15) << 8)) + 3);
                    byte[] bArr = packet2.data;
                    if (bArr.length < this.payloadLength) {
                        // Grows buffer to hold the section, doubling when that is larger, but
                        // never past 4098 bytes. A 100-byte section in a 32-byte buffer gets
                        // max(100, 64) = 100.
                        packet2.ensureCapacity(Math.min(4098, Math.max(this.payloadLength, bArr.length << 1)));
                    }
                }
            } else {
                iMin = Math.min(packet.bytesLeft(), this.payloadLength - this.bytesRead);
                packet.readBytes(packet2.data, this.bytesRead, iMin);
                this.bytesRead += iMin;
                if (this.bytesRead == this.payloadLength) {
                    if (this.hasCrc) {
                        // A CRC-32 over the whole section, including its stored CRC, is zero for
                        // intact data. Any other result drops the section and waits for the next
                        // unit start.
                        if (Constants.crc32(0, this.payloadLength, -1, packet2.data) != 0) {
                            this.waitingForStart = true;
                            return;
                        }
                        packet2.setLimit(this.payloadLength - 4);
                    } else {
                        packet2.setLimit(this.payloadLength);
                    }
                    packet2.setPosition(0);
                    this.output.consume(packet2);
                    this.bytesRead = 0;
                }
            }
        }
    }

    @Override
    public final void reset() {
        this.waitingForStart = true;
    }
}
