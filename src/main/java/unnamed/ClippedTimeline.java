/*
 * Wraps a timeline that has exactly one window and exposes only the span between a start and an
 * end position. The constructor checks and normalises the bounds once. getWindow and getPeriod
 * then read window 0 and period 0 of the wrapped timeline, whatever index is asked for, and rebase
 * them onto that span. The value -9223372036854775807L (Long.MIN_VALUE + 1) is the unset marker
 * throughout.
 */
package unnamed;

public final class ClippedTimeline extends ForwardingTimeline {
    public final long startPositionUs;
    public final long endPositionUs;
    public final long durationUs;
    public final boolean isDynamic;

    public ClippedTimeline(MediaTimeline mediaTimeline, long startUs, long endUs) throws ClippingException {
        super(mediaTimeline);
        // Only a timeline with exactly one window can be clipped; any other count fails with
        // reason 0.
        if (mediaTimeline.getWindowCount() != 1) {
            throw new ClippingException(0);
        }
        TimelineWindow window = mediaTimeline.getWindow(0, new TimelineWindow(), 0L);
        long start = Math.max(0L, startUs);
        // A nonzero start needs a seekable window unless the window is still a placeholder;
        // otherwise it fails with reason 1.
        if (!window.isPlaceholder && start != 0 && !window.isSeekable) {
            throw new ClippingException(1);
        }
        // An endUs of Long.MIN_VALUE means clip to the window's end, and a negative end is clamped
        // to 0.
        long end = endUs == Long.MIN_VALUE ? window.durationUs : Math.max(0L, endUs);
        long windowDurationUs = window.durationUs;
        // Both checks run only when the window duration is known. Example: duration 10_000_000,
        // start 2_000_000 and end 15_000_000 give end 10_000_000 and durationUs 8_000_000. A start
        // past the capped end fails with reason 2.
        if (windowDurationUs != -9223372036854775807L) {
            if (end > windowDurationUs) {
                end = windowDurationUs;
            }
            if (start > end) {
                throw new ClippingException(2);
            }
        }
        this.startPositionUs = start;
        this.endPositionUs = end;
        this.durationUs = end == -9223372036854775807L ? -9223372036854775807L : end - start;
        // The clip stays dynamic only if it reaches the window's end: either the end is unset, or
        // it equals the known window duration.
        this.isDynamic = window.isDynamic && (end == -9223372036854775807L || (windowDurationUs != -9223372036854775807L && end == windowDurationUs));
    }

    @Override // unnamed.ForwardingTimeline, unnamed.MediaTimeline
    public final TimelinePeriod getPeriod(int i, TimelinePeriod period, boolean z) {
        timeline.getPeriod(0, period, z);
        // The period's offset moves back by start. With offset 0 and start 2_000_000, positionUs
        // is -2_000_000, and a clip durationUs of 8_000_000 gives the period a duration of
        // 10_000_000, which equals end minus the original offset.
        long positionUs = period.positionInWindowUs - this.startPositionUs;
        long clippedDurationUs = this.durationUs;
        period.set(period.id, period.uid, 0, clippedDurationUs != -9223372036854775807L ? clippedDurationUs - positionUs : -9223372036854775807L, positionUs, AdPlaybackInfo.NONE, false);
        return period;
    }

    @Override // unnamed.ForwardingTimeline, unnamed.MediaTimeline
    public final TimelineWindow getWindow(int i, TimelineWindow window, long j) {
        timeline.getWindow(0, window, 0L);
        // Shifting the position by start makes window time 0 fall on the clip start.
        long positionUs = window.positionInFirstPeriodUs + this.startPositionUs;
        window.positionInFirstPeriodUs = positionUs;
        window.durationUs = this.durationUs;
        window.isDynamic = this.isDynamic;
        long defaultPositionUs = window.defaultPositionUs;
        // A set default position is clamped into [start, end] and then made relative to start.
        // With default 1_000_000 and start 2_000_000 it becomes 0.
        if (defaultPositionUs != -9223372036854775807L) {
            long clampedPositionUs = Math.max(defaultPositionUs, this.startPositionUs);
            window.defaultPositionUs = clampedPositionUs;
            long end = this.endPositionUs;
            if (end != -9223372036854775807L) {
                clampedPositionUs = Math.min(clampedPositionUs, end);
            }
            window.defaultPositionUs = clampedPositionUs - this.startPositionUs;
        }
        // Wall-clock times move by the start in milliseconds, and only when they are set.
        long startMs = TimeUtil.usToMs(this.startPositionUs);
        long presentationStartTimeMs = window.presentationStartTimeMs;
        if (presentationStartTimeMs != -9223372036854775807L) {
            window.presentationStartTimeMs = presentationStartTimeMs + startMs;
        }
        long windowStartTimeMs = window.windowStartTimeMs;
        if (windowStartTimeMs != -9223372036854775807L) {
            window.windowStartTimeMs = windowStartTimeMs + startMs;
        }
        return window;
    }
}
