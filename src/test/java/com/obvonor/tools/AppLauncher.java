/*
 * Launches the app end to end in a single Robolectric test, with real drawing through native
 * graphics mode. The stub server listens on the port of the app's server_url string so the app's
 * own requests reach it. The test then waits on two flags the app sets from background work,
 * app.started and the main screen's bannerAdapter, before reading the screen. The server is
 * stopped in finally, so a failed wait does not leave its port taken.
 */
package com.obvonor.tools;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonor.tools.activity.BWMainActivity;
import com.obvonor.tools.activity.BWWelcomeActivity;
import com.obvonor.tools.watermarker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app the way its host does, in Robolectric: the stub server on the app's own server
 * address, then App and the welcome screen, until the main screen shows. Prints the main
 * screen's title and texts and saves a picture of it as target/main-screen.png.
 * Run: mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start(Uri.parse(app.getString(R.string.server_url)).getPort(), new File("stubs/server/settings.json"));
        try {
            Robolectric.buildActivity(BWWelcomeActivity.class).setup();
            // app.started is set when the welcome screen's sign-in succeeds, just before the main
            // screen is started.
            TestSupport.waitFor(() -> app.started);
            // Robolectric records started activities instead of creating them, so the main screen
            // is built here from the recorded intent.
            Intent next = shadowOf(app).getNextStartedActivity();
            BWMainActivity main = Robolectric.buildActivity(BWMainActivity.class, next).setup().get();
            TestSupport.waitFor(() -> main.bannerAdapter != null);
            View root = main.getWindow().getDecorView();
            System.out.println("Screen: " + main.getClass().getSimpleName() + ", title: " + main.getTitle());
            printTexts(root);
            // The picture takes the decor view's laid-out size; createBitmap throws if the width
            // or height is zero.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File("target/main-screen.png");
            FileOutputStream output = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();
            System.out.println("Saved " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first and prints every non-empty text. An invisible view is
     * skipped together with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
