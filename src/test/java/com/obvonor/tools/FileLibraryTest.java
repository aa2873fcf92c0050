/*
 * Robolectric tests of the file library as the app uses it: picking images for the watermark
 * screen, keeping picks across folders, and deleting and renaming in manage mode. setUp makes a
 * folder named holiday under the storage root, holding three images and a text file. tap lays out
 * a list so its rows exist, then clicks the row of the named file. chooseItem clicks a row of the
 * latest dialog. Both idle the main looper afterwards so that posted work has run before the next
 * assertion.
 */
package com.obvonor.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonor.tools.activity.BWMainActivity;
import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import unnamed.FileItem;
import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class FileLibraryTest extends AppTest {
    private File folder;

    @Before
    public void setUp() throws Exception {
        // app.started is the flag the welcome sign-in sets; these tests skip that screen and set
        // it themselves.
        app.started = true;
        folder = new File(StorageUtils.getRootPath(app), "holiday");
        folder.mkdirs();
        for (String name : new String[]{"a.jpg", "b.png", "c.jpg", "notes.txt"}) {
            FileOutputStream output = new FileOutputStream(new File(folder, name));
            // Each file holds the bytes of its own name, so none is empty.
            output.write(name.getBytes());
            output.close();
        }
    }

    @Test
    public void pickingTwoImagesReturnsExactlyTheirPaths() {
        BWMainActivity main = Robolectric.buildActivity(BWMainActivity.class).setup().get();
        main.pendingAction = 2;
        // The library request is read back from Robolectric and run in its own activity, as the
        // device would start it.
        main.openFileLibrary(unnamed.FileUtils.IMAGE_EXTENSIONS, 1);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        FileLibraryActivity library = Robolectric.buildActivity(AdFileLibraryActivity.class, request).setup().get();

        tap(library, R.id.rv_files, "holiday");
        assertEquals(folder, library.currentDirectory);
        // Only the three images are listed; the extension filter leaves out notes.txt.
        assertEquals(3, library.files.size());
        tap(library, R.id.rv_files, "a.jpg");
        tap(library, R.id.rv_files, "c.jpg");
        library.findViewById(R.id.btn_done).performClick();

        Intent result = shadowOf(library).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        // Robolectric does not pass results between activities built separately, so the library's
        // result is handed to the main screen here. The main screen then starts the watermark
        // screen with both paths in pick order and KWT 2.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertArrayEquals(new String[]{new File(folder, "a.jpg").getAbsolutePath(), new File(folder, "c.jpg").getAbsolutePath()},
                next.getStringArrayExtra("KSFPS"));
        assertEquals(2, next.getIntExtra("KWT", 0));
    }

    @Test
    public void picksAreKeptWhenAnotherFolderIsOpened() throws Exception {
        // old/d.jpg is left empty, since only its name and extension matter for listing.
        new File(folder, "old").mkdirs();
        new FileOutputStream(new File(folder, "old/d.jpg")).close();
        Intent intent = new Intent(app, AdFileLibraryActivity.class).putExtra(FileLibraryActivity.ROOT_PATH, folder.getAbsolutePath())
                .putExtra(FileLibraryActivity.EXTENSIONS, new String[]{".jpg", ".png"});
        FileLibraryActivity library = Robolectric.buildActivity(AdFileLibraryActivity.class, intent).setup().get();

        tap(library, R.id.rv_files, "a.jpg");
        tap(library, R.id.rv_files, "b.png");
        tap(library, R.id.rv_files, "old");
        tap(library, R.id.rv_files, "d.jpg");
        library.findViewById(R.id.btn_done).performClick();

        // Picks from both folders come back in the order they were tapped, so opening another
        // folder keeps the earlier picks.
        assertEquals(Arrays.asList(new File(folder, "a.jpg").getAbsolutePath(), new File(folder, "b.png").getAbsolutePath(),
                new File(folder, "old/d.jpg").getAbsolutePath()), FileLibraryActivity.getSelectedPaths(shadowOf(library).getResultIntent()));
    }

    @Test
    public void managerDeletesAndRenamesThroughTheFileActions() throws Exception {
        Intent intent = new Intent(app, AdFileLibraryActivity.class).putExtra(FileLibraryActivity.ROOT_PATH, folder.getAbsolutePath())
                .putExtra(FileLibraryActivity.KEY_MODE, FileLibraryActivity.MODE_MANAGE);
        FileLibraryActivity library = Robolectric.buildActivity(AdFileLibraryActivity.class, intent).setup().get();

        tap(library, R.id.rv_files, "b.png");
        // In a file's actions dialog, row 3 deletes and row 2 renames. The delete asks for
        // confirmation before anything is removed.
        chooseItem(3);
        TestSupport.press(TestSupport.latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder, "b.png").exists());
        // The list must drop the row too, which needs a FileItem to equal another built on the
        // same file.
        assertFalse(library.files.contains(new FileItem(new File(folder, "b.png"))));

        // Clears Robolectric's record of the dialogs shown so far, so only the dialogs that follow
        // are in it.
        ShadowDialog.reset();
        tap(library, R.id.rv_files, "notes.txt");
        chooseItem(2);
        AlertDialog rename = TestSupport.latestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("diary.txt");
        TestSupport.press(rename, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(folder, "diary.txt").exists());
        assertFalse(new File(folder, "notes.txt").exists());
        assertTrue(library.files.contains(new FileItem(new File(folder, "diary.txt"))));
    }

    /** Taps the row of the named file in one of the library's lists. */
    private static void tap(FileLibraryActivity library, int listId, String name) {
        RecyclerView list = library.findViewById(listId);
        // A RecyclerView creates row holders only after layout, and
        // findViewHolderForAdapterPosition gives null for rows not laid out. The 1000 by 5000 box
        // is tall enough for every row in these folders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (((FileItem) ((unnamed.FileAdapter.Holder) holder).item).file.getName().equals(name)) {
                holder.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing row fails the test with its name instead of clicking nothing.
        throw new AssertionError("no row " + name);
    }

    private static void chooseItem(int position) throws InterruptedException {
        AlertDialog actions = TestSupport.latestDialog();
        // performItemClick with a null view, using the position as both position and id, runs the
        // dialog's item listener as a tap would.
        actions.getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
