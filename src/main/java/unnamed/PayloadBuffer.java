package unnamed;

import java.util.Arrays;

/**
 * Buffer used to reassemble payloads for a particular packet identifier.
 */
public final class PayloadBuffer {

    public byte[] data;

    public final int streamId;

    public boolean started;
    public boolean consumed;
    public int position;

    public PayloadBuffer(int streamId) {
        this.streamId = streamId;
        // 131 bytes to start. Bytes 0 and 1 stay 0, so the buffer opens with the 0, 0, 1 prefix.
        data = new byte[131];
        // Set the start code prefix.
        data[2] = 1;
    }

    /**
     * Appends data to the buffer.
     *
     * @param offset The offset of the data to append.
     * @param data The data to append.
     * @param limit The limit of the data to append.
     */
    public void appendData(int offset, byte[] data, int limit) {
        // Data is dropped until onPesHeader has matched this stream.
        if (!this.started) {
            return;
        }

        int readLength = limit - offset;
        byte[] data2 = this.data;
        if (data2.length < this.position + readLength) {
            // Grows to twice the needed size. For example, position 100 plus 50 bytes on a
            // 131-byte array gives a 300-byte array.
            this.data = Arrays.copyOf(data2, (this.position + readLength) * 2);
        }
        System.arraycopy(data, offset, this.data, this.position, readLength);
        this.position += readLength;
    }

    /**
     * Trims the tail of the data in the buffer by a specified amount and marks the buffer as consumed.
     *
     * @return Whether the buffer was trimmed.
     */
    public boolean trimTail(int counter) {
        if (!this.started) {
            return false;
        }
        // position is reduced by counter. Returns false when the buffer was not started.
        this.position -= counter;
        this.started = false;
        this.consumed = true;
        return true;
    }

    public void reset() {
        this.started = false;
        this.consumed = false;
    }

    public void onPesHeader(int packetId) {
        // A header must not arrive while a payload is still being collected.
        StateChecks.checkState(!this.started);
        this.started = packetId == this.streamId;
        if (this.started) {
            // Writing resumes right after the 3-byte prefix.
            this.position = 3;
            this.consumed = false;
        }
    }
}
