/*
 * Keeps one shared tracker that writes usage events to a debug logger while trackEvent is set. It
 * can also be installed as the process-wide default uncaught-exception handler. Each crash is then
 * logged while trackError is set and passed on to whichever handler was the default before.
 */
package unnamed;

import android.content.Context;

/**
 * Usage events and crash reports. The analytics service itself is not part of this build: events
 * are written to the log while the config's track_event is on, and crashes once crash reports
 * are on.
 */
public final class EventTracker implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly at class load, so getInstance always returns the same object and the flags
     * set on it are shared app-wide.
     */
    public static final EventTracker INSTANCE = new EventTracker();
    public static final AppLogger LOGGER = AppLogger.getLogger(EventTracker.class);
    public boolean trackEvent;
    public boolean trackError = true;
    public Thread.UncaughtExceptionHandler next;

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String event) {
        if (trackEvent) {
            LOGGER.debug(event);
        }
    }

    /** Reports uncaught exceptions from now on, then hands them to the handler before. */
    public void enableCrashReports() {
        // Without this check a second call would store this tracker as its own next handler, and
        // every crash would loop back into uncaughtException without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            next = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        if (trackError) {
            LOGGER.debug("crash in " + thread.getName() + ": " + android.util.Log.getStackTraceString(error));
        }
        // Passing the error on keeps the earlier default handler's behaviour; next stays null when
        // no default handler existed before, and the crash then ends here.
        if (next != null) {
            next.uncaughtException(thread, error);
        }
    }
}
