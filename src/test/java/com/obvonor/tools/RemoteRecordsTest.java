/*
 * Tests the remote records screen, which loads the account's tasks from the stub server a page at
 * a time and lists them under day headers. addTask puts a finished task map straight into
 * server.tasks and addOutput attaches a stored output file to it. Each test then builds the
 * activity, waits for the asynchronous load and drives the row's action dialog by list position.
 * View types here are 1 for a header, 0 for a task and 3 for the row that loads more.
 */
package com.obvonor.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.tools.activity.BWRecordsRemoteActivity;
import com.obvonor.tools.watermarker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.RecordItem;
import unnamed.StorageUtils;
import unnamed.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class RemoteRecordsTest extends ServerTest {
    private static final long DAY = 24L * 3600 * 1000;



    /**
     * Covers grouping by day, newest first, and deletion reaching both the server and the list.
     */
    @Test
    public void tasksListUnderTheirDayAndDeleteRemovesOneEverywhere() throws Exception {
        long now = System.currentTimeMillis();
        addTask(11, now - DAY);
        addTask(12, now);
        BWRecordsRemoteActivity activity = Robolectric.buildActivity(BWRecordsRemoteActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.adapter.getCount() == 4);
        assertArrayEquals(new int[]{1, 0, 1, 0}, types(activity.adapter.items));
        assertEquals(StringUtils.formatDate("yyyy-MM-dd", new java.util.Date(now)), ((RecordItem) activity.adapter.items.get(0)).label);
        // Task 12 was created now, so it sorts before task 11 from a day ago.
        assertEquals(Long.valueOf(12), ((RecordItem) activity.adapter.items.get(1)).id);
        assertEquals(View.VISIBLE, activity.tipsView.getVisibility());

        activity.listView.performItemClick(null, 1, 1);
        AlertDialog actions = TestSupport.latestDialog();
        // Position 5 in the action dialog is delete; waiting for 2 items shows the task and its
        // now empty day header are gone.
        actions.getListView().performItemClick(null, 5, 5);
        TestSupport.waitFor(() -> activity.adapter.getCount() == 2);
        assertFalse(server.tasks.containsKey(12L));
        assertTrue(server.tasks.containsKey(11L));
        assertEquals(Long.valueOf(11), ((RecordItem) activity.adapter.items.get(1)).id);
    }

    @Test
    public void openDownloadsTheOutputAndHandsItToAViewer() throws Exception {
        addOutput(addTask(21, System.currentTimeMillis()), "21_clean.png", "21_clean.png");
        BWRecordsRemoteActivity activity = Robolectric.buildActivity(BWRecordsRemoteActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.adapter.getCount() == 2);
        activity.listView.performItemClick(null, 1, 1);
        // Position 0 in the action dialog is open, which downloads the output before starting a
        // viewer.
        TestSupport.latestDialog().getListView().performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        File local = new File(StorageUtils.getRootPath(app), "21_clean.png");
        // The downloaded copy holds the three bytes addOutput stored on the server.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(local.toPath()));
    }

    @Test
    public void pathOfAnOutputNamedWithAPercentSignShowsTheName() throws Exception {
        // The file is stored as "50%off.png" but addressed as "50%25off.png", so the shown path
        // must be decoded to the plain name.
        addOutput(addTask(31, System.currentTimeMillis()), "50%off.png", "50%25off.png");
        BWRecordsRemoteActivity activity = Robolectric.buildActivity(BWRecordsRemoteActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.adapter.getCount() == 2);
        activity.listView.performItemClick(null, 1, 1);
        AlertDialog actions = TestSupport.latestDialog();
        actions.getListView().performItemClick(null, 1, 1);
        // Position 1 opens a second dialog; waiting until the latest dialog is no longer the
        // action list makes sure its message is read.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != actions);
        String path = TestSupport.messageOf(TestSupport.latestDialog());
        assertTrue(path, path.endsWith("/50%off.png"));
    }

    @Test
    public void moreRowLoadsTheNextPageAfterTheFirst() throws Exception {
        // With a page size of 2, three tasks need two pages.
        server.settings.put("page_size", 2L);
        long now = System.currentTimeMillis();
        for (int id = 1; id <= 3; id++) {
            // Each task is one millisecond newer than the one before, so task 3 is listed first.
            addTask(id, now + id);
        }
        BWRecordsRemoteActivity activity = Robolectric.buildActivity(BWRecordsRemoteActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.adapter.getCount() == 4);
        // The first page gives a header, tasks 3 and 2 and the more row, and pageIndex has moved
        // on to 1.
        assertArrayEquals(new int[]{1, 0, 0, 3}, types(activity.adapter.items));
        assertEquals(1, activity.pageIndex);

        // Position 3 is the more row; after the second page the more row is gone and task 1, the
        // oldest, comes last.
        activity.listView.performItemClick(null, 3, 3);
        TestSupport.waitFor(() -> activity.items.size() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{1, 0, 0, 0}, types(activity.adapter.items));
        assertEquals(Long.valueOf(1), ((RecordItem) activity.adapter.items.get(3)).id);

        // Refreshing starts again from the first page, so the list shrinks back to two tasks.
        activity.onRefresh();
        TestSupport.waitFor(() -> activity.items.size() == 2);
    }

    @Test
    public void errorStatusesShowTheirAlertOrAskToSignIn() throws Exception {
        BWRecordsRemoteActivity activity = Robolectric.buildActivity(BWRecordsRemoteActivity.class).setup().get();
        // Dialogs from setup are cleared so latestDialog can only return the error alert.
        ShadowDialog.reset();
        activity.pageIndex = -1;
        activity.loadRecords();
        // The server's error text is put in parentheses after the app's load-failed message.
        assertEquals(app.getString(R.string.yrwjzsb) + "(page index out of range)", TestSupport.messageOf(TestSupport.latestDialog()));

        ShadowDialog.reset();
        // The stub server is given no account with this id, so the load is answered with the
        // sign-in prompt.
        app.user.id = 999L;
        activity.pageIndex = 0;
        activity.loadRecords();
        assertEquals(app.getString(R.string.lib_plugins_qxdlzh), TestSupport.messageOf(TestSupport.latestDialog()));
    }

    /**
     * Builds a finished task with no inputs or outputs and stores it on the server under its id;
     * the returned map is live, so outputs can be added to it later.
     */
    private Map<String, Object> addTask(long id, long created) {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("id", id);
        task.put("accountId", app.user.id);
        task.put("action", "IMAGE_DEWATERMARK");
        task.put("status", "DONE");
        task.put("created", created);
        task.put("mediaInputs", new ArrayList<>());
        task.put("mediaOutputs", new ArrayList<>());
        server.tasks.put(id, task);
        return task;
    }

    /** Stores a file on the server as the task's output, at the given name and address. */
    @SuppressWarnings("unchecked")
    private void addOutput(Map<String, Object> task, String name, String urlName) throws Exception {
        // The bytes 1, 2, 3 are what the download test expects to find locally.
        File stored = new File(server.storage, "outputs/" + name);
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), new byte[]{1, 2, 3});
        Map<String, Object> output = new LinkedHashMap<>();
        output.put("id", 22L);
        output.put("path", "outputs/" + name);
        // The URL uses urlName, so the stored name and the address can differ, as with a
        // percent-encoded name.
        output.put("url", server.address + "/files/outputs/" + urlName);
        ((List<Object>) task.get("mediaOutputs")).add(output);
    }

    /**
     * Reads each item's viewType in list order.
     */
    private static int[] types(List items) {
        int[] types = new int[items.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = ((RecordItem) items.get(i)).viewType;
        }
        return types;
    }
}
