/*
 * Lists saved records grouped by day, with pinned date headers and periodic ad rows, and lets the
 * user delete a record or its image. onResume asks the RecordPresenter, a RecordLoader, to load,
 * and it answers through onRecordsLoaded. That method posts the list to the UI thread, where
 * groupByDate turns it into adapter rows. A menu action deletes through HistoryDao and then
 * reloads through the same path. Two seconds after each resume, ads load into the root view and a
 * list footer.
 */
package com.obvonor.tools.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import adapter.PinnedRecordAdapter;

import dao.HistoryDao;

import common.AppUtils;
import common.FileUtils;

import com.obvonor.tools.R;
import com.garrolix.libs.android.common.widgets.PinnedSectionListView;

import model.RecordItem;

import textutil.StringUtils;

import holder.ListViewHolder;

import presenter.RecordPresenter;

import loader.RecordLoader;

import listener.RecordListListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.ImageItem;

public class RecordActivity extends AppBaseActivity implements RecordListListener {
    private ViewGroup rootView = null;
    private LinearLayout footerLayout = null;

    private PinnedSectionListView recordListView = null;
    private View emptyView = null;

    private List<RecordItem> records = new ArrayList<>();
    private PinnedRecordAdapter recordAdapter = null;
    private RecordPresenter recordPresenter = null;

    @Override
    public void onRecordsLoaded(List<RecordItem> records) {
        // An empty or null list shows the message and still replaces the adapter data, so the
        // list's empty view appears.
        if (records == null || records.size() <= 0) {
            showMessage(R.string.wggx);
        }
        // Adapter changes are posted to the UI thread because the list view must be updated there.
        postToUi(() -> {
            showRecords(records != null ? records : new ArrayList<>());
        });
    }

    /**
     * Builds the flat row list. Whenever the formatted day changes it adds a date header, then an
     * ad row before every third record, then the record. For three records on day D: i=0 gives
     * header D then r1, i=1 gives r2, and i=2 hits 3 % 3 == 0 and gives ad then r3, so the result
     * is [D, r1, r2, ad, r3]. Only neighbouring records are compared, so input that is not ordered
     * by day repeats headers.
     */
    private List<RecordItem> groupByDate(List<RecordItem> records) {
        List<RecordItem> _out = new ArrayList<>();

        // Starting from an empty group makes the first record open its own section.
        String lastGroup = "";
        for (int i = 0; i < records.size(); i++) {
            RecordItem item = records.get(i);

            String group = StringUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd");
            if (!lastGroup.equalsIgnoreCase(group)) {
                lastGroup = group;
                _out.add(new RecordItem(lastGroup));
            }

            // an ad entry after every third record
            if ((i + 1) % 3 == 0) {
                _out.add(new RecordItem(2));
            }

            _out.add(new RecordItem(item));
        }
        return _out;
    }

    private void reloadRecords() {
        // Only ads load here, the banner into the root view and another into the list footer. The
        // records themselves reload through the presenter.
        loadBannerAd(rootView);
        loadFooterAd(footerLayout);
    }

    private void showRecords(List<RecordItem> records) {
        recordAdapter.setData(groupByDate(records));
        recordAdapter.notifyDataSetChanged();
    }

    private void showRecordMenu(RecordItem record) {
        // The index of the chosen menu entry is passed as which to onRecordActionChosen.
        new AlertDialog.Builder(this).setItems(R.array.record_menus, (dialog, which) -> onRecordActionChosen(record, dialog, which)).show();
    }

    private void onRecordActionChosen(RecordItem record, DialogInterface dialog, int which) {
        // Choice 0 removes the database row and the image file, choice 1 removes only the row, and
        // any other index returns with no reload or toast.
        switch (which) {
            case 0: {
                HistoryDao dao = new HistoryDao(getApp(), getDatabase());
                dao.delete(record);

                ImageItem image = record.getImage();
                if ((image.exists(getApp()))) {
                    image.delete(getApp());
                }
                // The gallery is refreshed from the file path, which only a file URI carries, so
                // the deleted image leaves the media listing.
                if (FileUtils.isFileUri(image.getUri())) {
                    AppUtils.refreshGallery(getApplicationContext(), new File(image.getUri().getPath()));
                }
                break;
            }
            case 1: {
                HistoryDao dao = new HistoryDao(getApp(), getDatabase());
                dao.delete(record);
                break;
            }
            default:
                return;
        }

        // Reloading runs the presenter again, and onRecordsLoaded then rebuilds the grouped rows
        // without the deleted record.
        recordPresenter.load();
        showToast(R.string.czcg);
        onActionDone();
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_record);

        initToolbar();
        setTitle(R.string.jltp);

        rootView = (ViewGroup) findView(R.id.content_root);
        recordListView = (PinnedSectionListView) findView(R.id.record_list_view);
        emptyView = findView(R.id.empty_view);

        footerLayout = new LinearLayout(this);
        // The footer gets AbsListView layout params because it is a child of the list.
        footerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        recordListView.addFooterView(footerLayout);

        recordAdapter = new PinnedRecordAdapter(this) {
            @Override
            public void bindView(ListViewHolder holder, RecordItem item, int position, int itemType) {
                super.bindView(holder, item, position, itemType);

                // Only record rows, type 0, get the menu click. Headers and ad rows have no menu.
                if (itemType == 0) {
                    holder.getView(R.id.menu_view).setOnClickListener(v -> onMenuClick(item, v));
                }
            }

            private void onMenuClick(RecordItem item, View view) {
                RecordActivity.this.showRecordMenu(item);
            }
        };

        // item types: 0 = record, 1 = pinned date section, 2 = ad
        recordAdapter.addItemType(0, R.layout.item_record, false);
        recordAdapter.addItemType(1, R.layout.item_section, true);
        recordAdapter.addItemType(2, R.layout.item_ad, false);
        recordListView.setAdapter(recordAdapter);
        recordListView.setEmptyView(emptyView);

        // The loader reports back to this activity through RecordListListener.onRecordsLoaded.
        recordPresenter = new RecordLoader(getApp(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume means changes made elsewhere appear when the user returns.
        recordPresenter.load();

        // Each resume queues another ad load 2000 ms later, so repeated resumes each trigger their
        // own load.
        rootView.postDelayed(() -> {
            reloadRecords();
        }, 2000);
    }
}
