/*
 * Applies one change to the views of the remote records screen, chosen by kind. Being a Runnable,
 * it can be handed to whatever thread owns those views.
 */
package unnamed;

import com.obvonor.tools.activity.BWRecordsRemoteActivity;

import java.util.ArrayList;

/**
 * UI steps of the remote records: 0 and 1 show a rebuilt display list (after a delete, after a
 * load), 3 ends the pull-to-refresh state of a finished load, 4 returns to the top for a fresh
 * first page.
 */
public final class RecordsUiTask implements Runnable {
    public final BWRecordsRemoteActivity activity;
    public final ArrayList items;
    public final int kind;

    public RecordsUiTask(BWRecordsRemoteActivity activity, int kind) {
        // Kinds 3 and 4 read no list, so this constructor leaves items null.
        this(activity, null, kind);
    }

    public RecordsUiTask(BWRecordsRemoteActivity activity, ArrayList items, int kind) {
        this.activity = activity;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                activity.refreshLayout.setRefreshing(false);
                break;
            case 4:
                activity.listView.setSelection(0);
                break;
            // Every kind other than 3 and 4, 0 and 1 among them, lands here.
            default:
                // The adapter takes this very list, not a copy, so later changes by the caller
                // show up in the rows.
                activity.adapter.items = items;
                // notifyDataSetChanged makes the list redraw every row from the new items.
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
