/*
 * Builds a fixed set of player options for one MediaPlayerActivity in its constructor: four
 * component suppliers, a playback looper, and constant defaults for audio, seek steps, buffering,
 * clock and timeouts. Every field except released is final.
 */
package unnamed;

import android.os.Looper;

import com.garrolix.libs.android.common.activity.MediaPlayerActivity;

/** Player settings created for a {@link MediaPlayerActivity}. */
public final class PlayerSettings {

    public final MediaPlayerActivity activity;

    public final ComponentSupplier renderer0, renderer1, renderer2, renderer3;

    public final Looper playbackLooper;

    public final AudioSettings audioAttributes;
    public final int mode;
    public final boolean handleAudioFocus;
    public final PlaybackParams playbackParameters;
    public final long seekBackIncrementMs;
    public final long seekForwardIncrementMs;

    public final BufferingSettings bufferingConfig;
    public final ClockSource clock;

    public final long retryDelayMs;

    public final long detachSurfaceTimeoutMs;

    public final boolean useLazyPreparation;

    /**
     * Starts false, since the constructor never assigns it.
     */
    public boolean released;

    public PlayerSettings(MediaPlayerActivity activity) {
        // The four suppliers share the activity and differ only by their index, 0 through 3.
        final ComponentSupplier renderer0 = new ComponentSupplier(activity, 0);
        final ComponentSupplier renderer1 = new ComponentSupplier(activity, 1);
        final ComponentSupplier renderer2 = new ComponentSupplier(activity, 2);
        final ComponentSupplier renderer3 = new ComponentSupplier(activity, 3);
        this.activity = activity;
        this.renderer0 = renderer0;
        this.renderer1 = renderer1;
        this.renderer2 = renderer2;
        this.renderer3 = renderer3;
        int sdkInt = PlayerUtil.sdkInt;
        // Use the current thread's looper, or the main looper if this thread has none.
        Looper looper = Looper.myLooper();
        this.playbackLooper = looper == null ? Looper.getMainLooper() : looper;
        this.audioAttributes = AudioSettings.b;
        this.mode = 1;
        this.handleAudioFocus = true;
        this.playbackParameters = PlaybackParams.c;
        // Seek steps are asymmetric: back by 5000, forward by 15000.
        this.seekBackIncrementMs = 5000;
        this.seekForwardIncrementMs = 15000;
        // Both buffering values pass through PlayerUtil.convertDuration, so the stored numbers are
        // its results for 20 and 500, not the literals themselves.
        this.bufferingConfig =
                new BufferingSettings(
                        PlayerUtil.convertDuration(20L),
                        PlayerUtil.convertDuration(500L));
        this.clock = ClockSource.a;
        this.retryDelayMs = 500;
        this.detachSurfaceTimeoutMs = 2000;
        this.useLazyPreparation = true;
    }
}
