/*
 * Drives the watermark screen in Robolectric: each test writes solid-colour images into a cache
 * folder, opens BWWatermarkActivity with a mode under "KWT" and the image paths under "KSFPS",
 * fills its fields and presses OK or preview. Results are read back from the files directly under
 * StorageUtils.getRootPath, the row count of t_task, the stub server's account and the newest
 * dialog's message. Mode 1 runs take their text from waterEdit, while mode 2 runs need a picked
 * watermark image.
 */
package com.obvonor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.obvonor.tools.activity.BWWatermarkActivity;
import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.StorageUtils;

/**
 * Native graphics make Bitmap drawing, compressing and decoding work on real pixels, and the pixel
 * counts below depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkTest extends ServerTest {
    private File folder;

    @Before
    public void setUp() throws Exception {
        // Robolectric treats permissions as denied until they are granted, so this is done before
        // any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        folder = new File(app.getCacheDir(), "sources");
        // image() writes here without creating the folder.
        folder.mkdirs();
    }


    @Test
    public void textBatchWritesTwoMarkedOutputsTwoRecordsAndDeductsOnce() throws Exception {
        File[] sources = {image("one.png", 240, 120, Color.WHITE), image("two.jpg", 200, 160, Color.WHITE)};
        BWWatermarkActivity activity = open(1, sources);
        activity.waterEdit.setText("MARK");
        activity.fontSizeEdit.setText("40");
        activity.transparentSeek.setProgress(0);
        activity.xPositionSpinner.setSelection(2);
        activity.yPositionSpinner.setSelection(2);
        runBatch(activity);

        List<File> outputs = outputs();
        assertEquals(2, outputs.size());
        for (File output : outputs) {
            // Any output whose name does not start with "one" is compared with the second source.
            File source = output.getName().startsWith("one") ? sources[0] : sources[1];
            // More than 50 strongly changed pixels, by changedPixels' threshold, counts as marked.
            assertTrue(output.getName(), changedPixels(source, output) > 50);
        }
        assertEquals(2, historyRows());
        // The score change reaches app.user asynchronously, so the test waits for it before asking
        // the server; 99 after waiting for a value below 100 means one point was taken for the
        // whole two-image batch.
        TestSupport.waitFor(() -> app.user.score < 100);
        assertEquals(99L, ((Number) serverAccount().get("score")).longValue());
    }

    @Test
    public void imageBatchDrawsThePickedWatermarkImage() throws Exception {
        File[] sources = {image("one.png", 240, 120, Color.WHITE), image("two.png", 200, 160, Color.WHITE)};
        // The 40 by 40 mark holds 1600 red pixels, and each output must show more than 1000 of
        // them.
        File mark = image("mark.png", 40, 40, Color.RED);
        BWWatermarkActivity activity = open(2, sources);
        activity.transparentSeek.setProgress(0);
        activity.waterOpenButton.performClick();
        // The picker is not run: its request is taken and answered with the mark's path, as if the
        // file library had returned it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(FileLibraryActivity.SELECTED_PATHS, new String[]{mark.getAbsolutePath()}));
        assertEquals(app.getString(R.string.sywjgs, 1), activity.waterPathText.getText().toString());
        runBatch(activity);

        List<File> outputs = outputs();
        assertEquals(2, outputs.size());
        for (File output : outputs) {
            Bitmap bitmap = BitmapFactory.decodeFile(output.getAbsolutePath());
            int red = 0;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    if (bitmap.getPixel(x, y) == Color.RED) {
                        red++;
                    }
                }
            }
            assertTrue(output.getName(), red > 1000);
        }
        assertEquals(2, historyRows());
    }

    @Test
    public void fontButtonPicksTheTextFont() throws Exception {
        BWWatermarkActivity activity = open(1, new File[]{image("one.png", 60, 60, Color.WHITE)});
        activity.fontButton.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(java.util.Arrays.asList(picker.getStringArrayExtra(FileLibraryActivity.EXTENSIONS)).contains(".ttf"));
        File font = new File(folder, "brush.ttf");
        // An empty file is enough, because only the chosen path and its file name are checked, not
        // the font's contents.
        new FileOutputStream(font).close();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(FileLibraryActivity.SELECTED_PATHS, new String[]{font.getAbsolutePath()}));
        assertEquals(font, activity.fontFile);
        assertEquals("brush.ttf", activity.fontFamilyText.getText().toString());
    }

    @Test
    public void previewShowsTheFirstImageMarkedAndFreesTheInputs() throws Exception {
        BWWatermarkActivity activity = open(1, new File[]{image("one.png", 240, 120, Color.WHITE)});
        activity.waterEdit.setText("MARK");
        activity.transparentSeek.setProgress(0);
        activity.previewButton.performClick();
        // The preview must be shown and OK enabled again before previewBitmap is read.
        TestSupport.waitFor(() -> activity.previewImage.getVisibility() == android.view.View.VISIBLE && activity.okButton.isEnabled());
        int marked = 0;
        for (int x = 0; x < activity.previewBitmap.getWidth(); x++) {
            for (int y = 0; y < activity.previewBitmap.getHeight(); y++) {
                marked += activity.previewBitmap.getPixel(x, y) == Color.WHITE ? 0 : 1;
            }
        }
        assertTrue(marked > 50);
        activity.previewImage.performClick();
        assertEquals(android.view.View.GONE, activity.previewImage.getVisibility());
        // The preview leaves the output folder empty.
        assertTrue(outputs().isEmpty());
    }

    @Test
    public void aSourceOfAnotherFormatCountsAsFailedAndIsNotRecorded() throws Exception {
        // image() writes JPEG data for any name not ending in .png, so two.gif differs from
        // one.png only in its extension.
        BWWatermarkActivity activity = open(1, new File[]{image("one.png", 60, 60, Color.WHITE), image("two.gif", 60, 60, Color.WHITE)});
        activity.waterEdit.setText("MARK");
        activity.okButton.performClick();
        // gcltp here takes 2, 1, 1 against runBatch's 2, 2, 0: two images, one done and one
        // failed.
        TestSupport.waitFor(() -> activity.resultText.getText().toString().equals(app.getString(R.string.gcltp, 2, 1, 1)));
        assertEquals(1, outputs().size());
        assertEquals(1, historyRows());
    }

    @Test
    public void aPositiveAngleTurnsTheTextClockwise() throws Exception {
        BWWatermarkActivity activity = open(1, new File[]{image("one.png", 300, 300, Color.WHITE)});
        // A long run of wide letters spreads the mark across both halves of the image.
        activity.waterEdit.setText("MMMMMMMM");
        activity.fontSizeEdit.setText("30");
        // Equal bounds fix the angle at 45.
        activity.angleMinEdit.setText("45");
        activity.angleMaxEdit.setText("45");
        activity.transparentSeek.setProgress(0);
        activity.xPositionSpinner.setSelection(2);
        activity.yPositionSpinner.setSelection(2);
        activity.previewButton.performClick();
        TestSupport.waitFor(() -> activity.previewImage.getVisibility() == android.view.View.VISIBLE && activity.okButton.isEnabled());
        // The mean height of the marked pixels in each half: the right half's lies lower.
        long[] heights = new long[2];
        long[] counts = new long[2];
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                if (activity.previewBitmap.getPixel(x, y) != Color.WHITE) {
                    // x / 150 puts columns 0 to 149 in slot 0 and columns 150 to 299 in slot 1.
                    heights[x / 150] += y;
                    counts[x / 150]++;
                }
            }
        }
        // Image y grows downward, so a right-half mean more than 20 pixels below the left-half
        // mean shows the text falling to the right, a clockwise turn; for example, means of 120
        // and 180 pass.
        assertTrue(heights[0] / counts[0] + 20 < heights[1] / counts[1]);
    }

    @Test
    public void vipScoreAndLoginRulesGateTheBatch() throws Exception {
        BWWatermarkActivity activity = open(1, new File[]{image("one.png", 60, 60, Color.WHITE)});
        activity.waterEdit.setText("MARK");
        // Each step changes one setting so that the next rule is the one that fires: first the
        // watermark_vip switch, then a 500-point watermark_score, then no logged-in user.
        app.config.put("watermark_vip", true);
        assertError(activity, R.string.cgnzszdhykf);
        app.config.put("watermark_vip", false);
        app.config.put("watermark_score", 500);
        assertError(activity, app.getString(R.string.lib_plugins_ndjfyjbzhymjf, 500));
        // The 500-point rule is still set here, yet the login message is expected, so a missing
        // user is reported ahead of the score.
        app.user = null;
        assertError(activity, R.string.lib_plugins_qxdlzh);
        assertTrue(outputs().isEmpty());
    }

    @Test
    public void settingsErrorsStopTheBatchWithTheirMessage() throws Exception {
        BWWatermarkActivity text = open(1, new File[]{image("one.png", 60, 60, Color.WHITE)});
        text.waterEdit.setText("MARK");
        text.angleMinEdit.setText("abc");
        assertError(text, R.string.jdcw);
        text.angleMinEdit.setText("30");
        // A minimum above the maximum, 30 over 10, gives jdccfw2.
        text.angleMaxEdit.setText("10");
        assertError(text, R.string.jdccfw2);
        // The bounds 30 and 400 are in order, but 400 is refused with jdccfw.
        text.angleMaxEdit.setText("400");
        assertError(text, R.string.jdccfw);
        text.angleMaxEdit.setText("");
        text.angleMinEdit.setText("");
        // Blank angle fields pass the angle checks, since the error now expected is about the
        // text, and text made only of spaces counts as none.
        text.waterEdit.setText("  ");
        assertError(text, R.string.qsrsywz);

        BWWatermarkActivity image = open(2, new File[]{image("two.png", 60, 60, Color.WHITE)});
        assertError(image, R.string.qxzsywj);
        assertTrue(outputs().isEmpty());
    }

    private void assertError(BWWatermarkActivity activity, int message) throws Exception {
        assertError(activity, app.getString(message));
    }

    /** OK shows the message and starts nothing. */
    private void assertError(BWWatermarkActivity activity, String message) throws Exception {
        // The dialogs are cleared first, so latestDialog cannot return a dialog from an earlier
        // check in the same test.
        ShadowDialog.reset();
        activity.okButton.performClick();
        // Runs whatever the click queued on the main thread before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, TestSupport.messageOf(TestSupport.latestDialog()));
        // OK staying enabled is taken as the sign that no batch began.
        assertTrue(activity.okButton.isEnabled());
    }

    private BWWatermarkActivity open(int mode, File[] sources) {
        String[] paths = new String[sources.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = sources[i].getAbsolutePath();
        }
        // setup() takes the activity through create, start and resume.
        Intent intent = new Intent(app, BWWatermarkActivity.class).putExtra("KWT", mode).putExtra("KSFPS", paths);
        return Robolectric.buildActivity(BWWatermarkActivity.class, intent).setup().get();
    }

    /** Presses OK and waits for the batch's result dialog; it reports every image done. */
    private void runBatch(BWWatermarkActivity activity) throws Exception {
        activity.okButton.performClick();
        // This only fits batches of exactly two sources, all of them expected to succeed.
        TestSupport.waitFor(() -> activity.resultText.getText().toString().equals(app.getString(R.string.gcltp, 2, 2, 0)));
        TestSupport.press(TestSupport.latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    private File image(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        FileOutputStream output = new FileOutputStream(file);
        // PNG is used for .png names and JPEG at quality 100 for every other name, whatever its
        // extension.
        bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, output);
        output.close();
        return file;
    }

    private List<File> outputs() {
        List<File> files = new ArrayList<>();
        // Only plain files directly in the root path count, so folders inside it are skipped, and
        // a missing or unreadable folder gives an empty list.
        File[] listed = new File(StorageUtils.getRootPath(app)).listFiles();
        if (listed != null) {
            for (File file : listed) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    private static int changedPixels(File source, File output) {
        Bitmap before = BitmapFactory.decodeFile(source.getAbsolutePath());
        Bitmap after = BitmapFactory.decodeFile(output.getAbsolutePath());
        int changed = 0;
        // The loop runs over the source's size, so the output must be at least as large; a smaller
        // output makes getPixel throw.
        for (int x = 0; x < before.getWidth(); x++) {
            for (int y = 0; y < before.getHeight(); y++) {
                int a = before.getPixel(x, y);
                int b = after.getPixel(x, y);
                // A pixel counts when its red, green and blue differences sum above 60: white
                // against (200, 200, 200) sums 165 and counts, while JPEG noise of a few levels
                // per channel does not.
                if (Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) > 60) {
                    changed++;
                }
            }
        }
        return changed;
    }

    private int historyRows() {
        // Counts every row in t_task; the tests expect one row per saved image.
        Cursor cursor = app.database.rawQuery("select count(*) from t_task", null);
        cursor.moveToFirst();
        int rows = cursor.getInt(0);
        cursor.close();
        return rows;
    }

    private Map<String, Object> serverAccount() {
        // The server's own record of the logged-in user, keyed by app.user.id, so a change checked
        // here has reached the server.
        return server.accounts.get(app.user.id);
    }
}
