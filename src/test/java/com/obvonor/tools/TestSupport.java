package com.obvonor.tools;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.tools.activity.BWWelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.PreferenceHelper;

/** Shared by the tests: the stub server, and waiting for background work to reach the UI. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A stub server on a free port, with the app pointed at it through the api_url preference. */
    public static StubServer startServer(App app) throws Exception {
        StubServer server = StubServer.start(0, new File("stubs/server/settings.json"));
        PreferenceHelper.getInstance(app).putString("api_url", server.address, true);
        return server;
    }

    /** Runs the welcome flow against the server until the app has started. */
    public static void startApp(App app) throws InterruptedException {
        Robolectric.buildActivity(BWWelcomeActivity.class).setup();
        waitFor(() -> app.started);
        shadowOf(app).clearNextStartedActivities();
    }

    /** The newest dialog, shown by now. */
    public static AlertDialog latestDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String messageOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a dialog button and lets its listener run. */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the UI thread's queue until the condition holds; fails after twenty seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
