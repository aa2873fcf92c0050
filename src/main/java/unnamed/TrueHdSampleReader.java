/*
 * Batches TrueHD samples into chunks and reports each chunk as one metadata entry on a
 * SampleTrackOutput. parseSyncHeader must first see a valid sync header; until then queueSample
 * drops samples. After that, up to 16 contiguous samples are gathered, keeping the first sample's
 * time and flags and summing the sizes. flushSamples emits the chunk and resets the count, so
 * callers flush at the end to emit a partial chunk.
 */
package unnamed;

public final class TrueHdSampleReader {
    
    public final byte[] sampleBuffer = new byte[10];
    public int flags, sampleCount, size, nextOffset;
    public boolean syncFound;
    public long timeUs;
    
    public final void flushSamples(SampleTrackOutput output, SampleCryptoData cryptoData) {
        if (this.sampleCount > 0) {
            output.sampleMetadata(this.timeUs, this.flags, this.size, this.nextOffset, cryptoData);
            this.sampleCount = 0;
        }
    }
    
    public final void queueSample(SampleTrackOutput output, long sampleTimeUs, int sampleFlags, int sampleSize, int offset, SampleCryptoData cryptoData) {
        // With nextOffset 100, a sample of size 40 at offset 60 passes because 100 <= 100; a size
        // of 30 at offset 60 would reach Checks.fail.
        if (this.nextOffset <= sampleSize + offset) {
            if (this.syncFound) {
                int count = this.sampleCount;
                this.sampleCount = count + 1;
                if (count == 0) {
                    this.timeUs = sampleTimeUs;
                    this.flags = sampleFlags;
                    this.size = 0;
                }
                this.size += sampleSize;
                this.nextOffset = offset;
                if (this.sampleCount >= 16) {
                    flushSamples(output, cryptoData);
                }
            }
            return;
        }
        Checks.fail("TrueHD chunk samples must be contiguous in the sample queue.");
    }
    
    public final void parseSyncHeader(PeekableInput input) {
        int samples = 0;
        if (!this.syncFound) {
            byte[] prefix = this.sampleBuffer;
            input.peek(0, prefix, 10);
            // The peek is rewound so the header bytes stay unread.
            input.resetPeek();
            // Looks for the sync pattern F8 72 6F BA/BB in the peeked header
            if (prefix[4] == -8 && prefix[5] == 114 && prefix[6] == 111) {
                byte syncByte = prefix[7];
                if ((syncByte & 254) == 186) {
                    // Example: sync byte 0xBA picks byte 8; if that byte is 0x30, (0x30 >> 4) & 7
                    // is 3 and samples is 40 << 3 = 320. Any match gives a nonzero count, so
                    // syncFound is set.
                    samples = 40 << ((prefix[(syncByte & 255) == 187 ? 9 : 8] >> 4) & 7);
                }
            }
            if (samples != 0) {
                this.syncFound = true;
            }
        }
    }
}
