/*
 * Tests the local records screen, which lists saved tasks from HistoryDao grouped under day
 * headers. save writes a small file and inserts a record for it; the activity then loads the
 * records off the main thread, so tests poll the adapter count before reading it. rowView lays out
 * the list so row buttons exist and can be clicked. The view types the tests compare are 1 for a
 * day header, 0 for a record and 2 for an ad row.
 */
package com.obvonor.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.obvonor.tools.activity.BWRecordActivity;
import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.plugins.activity.AdImageViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.HistoryDao;
import unnamed.RecordItem;
import unnamed.StringUtils;
import unnamed.TaskRunnable;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends AppTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() {
        // Set before each activity is built; these tests run without the stub server.
        app.started = true;
    }

    @Test
    public void recordsOfTwoDaysShowUnderTheirDaysAndDeleteRemovesRowAndFile() throws Exception {
        Date today = new Date();
        Date yesterday = new Date(today.getTime() - DAY);
        File first = save("first.png", yesterday);
        File second = save("second.png", today);
        BWRecordActivity activity = Robolectric.buildActivity(BWRecordActivity.class).setup().get();
        // Two records on two days give 4 items: a header and a record for each day.
        TestSupport.waitFor(() -> activity.adapter.getCount() == 4);
        // The newest day comes first, so today's header and record precede yesterday's.
        assertArrayEquals(new int[]{1, 0, 1, 0}, types(activity.adapter.items));
        assertEquals(StringUtils.formatDate("yyyy-MM-dd", today), ((RecordItem) activity.adapter.items.get(0)).label);
        assertEquals(second, ((RecordItem) activity.adapter.items.get(1)).file);
        assertEquals(StringUtils.formatDate("yyyy-MM-dd", yesterday), ((RecordItem) activity.adapter.items.get(2)).label);
        assertEquals(View.GONE, activity.emptyTipsView.getVisibility());

        // Position 1 is today's record, the row just under the first header.
        View row = rowView(activity.taskListView, 1);
        row.findViewById(R.id.btn_more).performClick();
        // The more button posts its dialog, so the looper is idled before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.press(TestSupport.latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Deleting removes the record and its header, and only the clicked record's file.
        TestSupport.waitFor(() -> activity.adapter.getCount() == 2);
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(first, ((RecordItem) activity.adapter.items.get(1)).file);
    }

    @Test
    public void rowButtonsViewTheImageAndOpenItForDewatermarking() throws Exception {
        File image = save("view.png", new Date());
        BWRecordActivity activity = Robolectric.buildActivity(BWRecordActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.adapter.getCount() == 2);
        rowView(activity.taskListView, 1).findViewById(R.id.btn_view).performClick();
        // The viewer may be started after a posted step, so the test waits for it to appear.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the image as a JSON list, checked here only for the file name.
        assertTrue(viewer.getStringExtra("IMAGE_URIS_JSON_FILES").contains("view.png"));

        rowView(activity.taskListView, 1).findViewById(R.id.btn_dewatermark).performClick();
        Intent dewatermark = shadowOf(activity).getNextStartedActivity();
        assertEquals(BWDewatermarkActivity.class.getName(), dewatermark.getComponent().getClassName());
        // The dewatermark screen gets the record's absolute path under "KSFP".
        assertEquals(image.getAbsolutePath(), dewatermark.getStringExtra("KSFP"));
    }

    @Test
    public void aRecordWhoseImageIsGoneSaysSoAndItsButtonsCanBeRead() throws Exception {
        // The record stays in the database but its image no longer exists on disk.
        save("gone.png", new Date()).delete();
        BWRecordActivity activity = Robolectric.buildActivity(BWRecordActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.adapter.getCount() == 2);
        View row = rowView(activity.taskListView, 1);
        // The view button keeps the primary colour, so it stays readable for a missing image.
        assertEquals(app.getColor(R.color.colorPrimary), ((TextView) row.findViewById(R.id.btn_view)).getCurrentTextColor());
        row.findViewById(R.id.btn_view).performClick();
        row.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Both buttons show the same toast, start nothing and leave the activity open.
        assertEquals(app.getString(R.string.ysc), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRecordWhoseDocumentCannotBeReadListsAndOpensNothing() throws Exception {
        Uri document = Uri.parse("content://documents/unreadable.png");
        // The fake cursor answers any query on this URI with one row whose string columns all read
        // "unreadable.png".
        shadowOf(app.getContentResolver()).setCursor(document, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return "unreadable.png";
            }

            @Override
            public void close() {
            }
        });
        // A default record is inserted and then pointed at the content URI with SQL; this update
        // touches every row, which is only the one here.
        new HistoryDao(app.database).insert(new RecordItem());
        app.database.execSQL("update t_task set target_file = ?", new Object[]{document.toString()});
        BWRecordActivity activity = Robolectric.buildActivity(BWRecordActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.adapter.getCount() == 2);
        View row = rowView(activity.taskListView, 1);
        row.findViewById(R.id.btn_dewatermark).performClick();
        row.findViewById(R.id.iv_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.ysc), ShadowToast.getTextOfLatestToast());
        // The dewatermark button and the icon each show the toast once, so exactly two are
        // counted.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDayGetsOneHeaderAndEveryThirdRecordAnAdRowBeforeIt() {
        BWRecordActivity activity = Robolectric.buildActivity(BWRecordActivity.class).setup().get();
        List<RecordItem> records = new ArrayList<>();
        Date now = new Date();
        for (int i = 0; i < 4; i++) {
            RecordItem record = new RecordItem();
            record.id = (long) i;
            record.created = now;
            records.add(record);
        }
        RecordItem older = new RecordItem();
        older.created = new Date(now.getTime() - 2 * DAY);
        records.add(older);
        // run() is called on the test thread, so the adapter is filled when it returns, with no
        // polling.
        new TaskRunnable(10, activity, records).run();
        // Four records from today then one two days older give: header, two records, an ad before
        // the third record, two more records, then a second header and the older record.
        assertArrayEquals(new int[]{1, 0, 0, 2, 0, 0, 1, 0}, types(activity.adapter.items));
    }

    /**
     * Writes one byte so the file exists and is not empty, then stores a record whose source and
     * target are that same file.
     */
    private File save(String name, Date created) throws Exception {
        File file = new File(app.getFilesDir(), name);
        FileOutputStream output = new FileOutputStream(file);
        output.write(1);
        output.close();
        RecordItem record = new RecordItem();
        record.type = 1;
        record.text = "MARK";
        record.sourceFile = file;
        record.file = file;
        record.created = created;
        new HistoryDao(app.database).insert(record);
        return file;
    }

    /**
     * Measuring and laying out the list at 1000 by 5000 pixels makes it create its visible rows;
     * the child index is the adapter position less the first visible position.
     */
    private static View rowView(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Reads each item's viewType in list order for comparison with an expected array.
     */
    private static int[] types(List items) {
        int[] types = new int[items.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = ((RecordItem) items.get(i)).viewType;
        }
        return types;
    }
}
