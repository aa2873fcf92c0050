/*
 * Immutable holder pairing a ChunkPayload with the start and end times passed to its constructor.
 */
package unnamed;

public final class TimedChunk {
    public final ChunkPayload payload;
    public final long startTime;
    public final long endTime;
    
    public TimedChunk(ChunkPayload payload, long startTime, long endTime) {
        this.payload = payload;
        this.startTime = startTime;
        this.endTime = endTime;
    }
    
}
