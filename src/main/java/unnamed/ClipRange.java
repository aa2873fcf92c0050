/*
 * Immutable triple that pairs a ClipSource with two long bounds, startUs and endUs.
 */
package unnamed;

public final class ClipRange {

    public final ClipSource holder;

    public final long startUs;

    public final long endUs;

    public ClipRange(ClipSource source, long j, long j2) {
        this.holder = source;
        this.startUs = j;
        this.endUs = j2;
    }
}
