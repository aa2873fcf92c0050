/*
 * Packs several samples into one buffer: append copies each sample's data onto the end of this
 * buffer and counts it, and clear resets that count along with the base buffer state so a new
 * batch can start.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferAppender extends SampleBuffer {
    public int maxSamples;

    @Override
    public final void clear() {
        super.clear();
        sampleCount = 0;
    }

    public int sampleCount;

    public long lastTimeUs;

    public BufferAppender(int i) {
        super(i);
    }

    /**
     * Returns false without changing anything when a non-empty batch is full, either by maxSamples
     * or because the added bytes would pass 3072000; the first sample of a batch is always taken.
     */
    public final boolean append(SampleBuffer other) {
        Assertions.checkArgument(!other.hasFlag(1073741824));
        Assertions.checkArgument(!other.hasFlag(268435456));
        Assertions.checkArgument(!other.hasFlag(4));
        if (hasSamples()) {
            if (this.sampleCount >= this.maxSamples) {
                return false;
            }
            ByteBuffer other2 = other.data;
            if (other2 != null && this.data != null && this.data.position() + other2.remaining() > 3072000) {
                return false;
            }
        }
        int i = this.sampleCount;
        this.sampleCount = i + 1;
        if (i == 0) {
            this.timeUs = other.timeUs;
            if (other.hasFlag(1)) {
                this.flags = 1;
            }
        }
        ByteBuffer other3 = other.data;
        if (other3 != null) {
            ensureCapacity(other3.remaining());
            this.data.put(other3);
        }
        this.lastTimeUs = other.timeUs;
        return true;
    }

    public final boolean hasSamples() {
        return this.sampleCount > 0;
    }
}
