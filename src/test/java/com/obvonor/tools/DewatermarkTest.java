/*
 * Robolectric tests of the dewatermark screen against the test server, with native graphics so
 * bitmaps hold real pixels. setUp writes a PNG with a pure red square on a gradient, and
 * openAndPaint drags a wide brush across that square. One test checks the server's finished task
 * pixel by pixel against the source and the mask the server received. The other stops the server
 * first and checks the alert.
 */
package com.obvonor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.obvonor.tools.watermarker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DewatermarkTest extends ServerTest {
    /**
     * The red square covers image pixels 80 to 109 across and 60 to 89 down.
     */
    private static final int MARK_LEFT = 80;
    private static final int MARK_TOP = 60;
    private static final int MARK_SIZE = 30;
    private File source;

    @Before
    public void setUp() throws Exception {
        Bitmap image = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                // Green is always 100 in the gradient, so no background pixel equals Color.RED.
                // Any red left in the result must come from the square.
                image.setPixel(x, y, Color.rgb(x, 100, y));
            }
        }
        for (int x = MARK_LEFT; x < MARK_LEFT + MARK_SIZE; x++) {
            for (int y = MARK_TOP; y < MARK_TOP + MARK_SIZE; y++) {
                image.setPixel(x, y, Color.RED);
            }
        }
        source = new File(app.getCacheDir(), "marked.png");
        FileOutputStream output = new FileOutputStream(source);
        image.compress(Bitmap.CompressFormat.PNG, 100, output);
        output.close();
    }


    @Test
    public void paintedMarkComesBackFilledAndTheRestUnchanged() throws Exception {
        BWDewatermarkActivity activity = openAndPaint();
        activity.okButton.performClick();
        TestSupport.waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(app.getString(R.string.cjyrwcg),
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        // The test server has recorded a single task, which gives the status, the outputs and the
        // name of the uploaded mask.
        Map<String, Object> task = server.tasks.values().iterator().next();
        assertEquals("DONE", task.get("status"));
        Map<String, Object> output = (Map<String, Object>) ((List<Object>) task.get("mediaOutputs")).get(0);
        Bitmap result = download((String) output.get("url"));
        Bitmap before = BitmapFactory.decodeFile(source.getAbsolutePath());
        Bitmap mask = BitmapFactory.decodeFile(new File(server.storage, (String) task.get("maskImage")).getAbsolutePath());
        assertEquals(before.getWidth(), mask.getWidth());
        int changedOutside = 0;
        for (int x = 0; x < before.getWidth(); x++) {
            for (int y = 0; y < before.getHeight(); y++) {
                // The mask is white where painted, so a red channel above 128 marks a painted
                // pixel.
                boolean masked = Color.red(mask.getPixel(x, y)) > 128;
                if (masked) {
                    assertTrue("red left at " + x + "," + y, result.getPixel(x, y) != Color.RED);
                } else if (result.getPixel(x, y) != before.getPixel(x, y)) {
                    changedOutside++;
                }
            }
        }
        assertEquals(0, changedOutside);
        // Every pixel of the square's middle row, y = 75, must be painted, which shows the stroke
        // spans the whole mark.
        for (int x = MARK_LEFT; x < MARK_LEFT + MARK_SIZE; x++) {
            assertTrue(Color.red(mask.getPixel(x, MARK_TOP + MARK_SIZE / 2)) > 128);
        }
    }

    @Test
    public void failedUploadShowsItsAlert() throws Exception {
        BWDewatermarkActivity activity = openAndPaint();
        // With the server down before the click, the upload fails and no task may be recorded.
        server.stop();
        activity.okButton.performClick();
        assertEquals(app.getString(R.string.tpqybcsb), TestSupport.messageOf(TestSupport.latestDialog()));
        assertTrue(server.tasks.isEmpty());
    }

    /** Opens the screen on the image and paints over the mark along its middle. */
    private BWDewatermarkActivity openAndPaint() throws Exception {
        Intent intent = new Intent(app, BWDewatermarkActivity.class).putExtra("KSFP", source.getAbsolutePath());
        BWDewatermarkActivity activity = Robolectric.buildActivity(BWDewatermarkActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> activity.ready);
        // View pixels per image pixel. Touches are given in view coordinates, so image positions
        // are multiplied by this.
        float scale = (float) activity.viewWidth / activity.imageWidth;
        // Sets the bar to the square's 30 image pixels plus 10, turned into view pixels.
        activity.brushSizeBar.setProgress(Math.round((MARK_SIZE + 10) * scale));
        float y = (MARK_TOP + MARK_SIZE / 2f) * scale;
        // The stroke runs from image x = 78 to x = 112, two pixels past each side of the square,
        // along row 75.
        touch(activity, MotionEvent.ACTION_DOWN, (MARK_LEFT - 2) * scale, y);
        touch(activity, MotionEvent.ACTION_MOVE, (MARK_LEFT + MARK_SIZE + 2) * scale, y);
        touch(activity, MotionEvent.ACTION_UP, (MARK_LEFT + MARK_SIZE + 2) * scale, y);
        // The dewatermark touch handling sets showOverlay on DOWN and MOVE, so this shows the
        // touches were drawn.
        assertTrue(activity.showOverlay);
        return activity;
    }

    private static void touch(BWDewatermarkActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same moment, and the final 0 is the meta state,
        // with no keys held.
        activity.backgroundSurface.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static Bitmap download(String url) throws Exception {
        InputStream input = new URL(url).openStream();
        try {
            return BitmapFactory.decodeStream(input);
        } finally {
            input.close();
        }
    }
}
