/*
 * Shows the locally stored records in a pinned-section list. A footer, a RecordItemBinder adapter
 * with three row types and a RecordPresenter are set up once at creation. On every onResume the
 * loading state is shown, the presenter's load runs on TaskExecutor through TaskRunnable2, and an
 * ActionRunnable is posted on the ad container two seconds later.
 */
package com.obvonor.tools.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.common.widgets.PinnedSectionListView;

import unnamed.ActionRunnable;
import unnamed.AppBaseActivity;
import unnamed.DisplayUtils;
import unnamed.ImageSize;
import unnamed.TaskRunnable2;
import unnamed.RecordItemBinder;
import unnamed.RecordPresenter;
import unnamed.TaskExecutor;

public class BWRecordActivity extends AppBaseActivity {
    public static final int DEFAULT_CODE = 0;

    public ViewGroup adContainer = null;
    public PinnedSectionListView taskListView = null;
    public View emptyTipsView = null;
    public LinearLayout footerLayout = null;

    public RecordItemBinder adapter = null;
    public RecordPresenter presenter = null;

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.bw_activity_record);
        initToolbar();
        setTitle(R.string.zhjl);
        adContainer = findViewById(R.id.ll_ad);
        taskListView = findViewById(R.id.lv_task);
        emptyTipsView = findViewById(R.id.v_empty_tips);
        footerLayout = new LinearLayout(this);
        // Footer rows of a list view take AbsListView.LayoutParams; here the footer spans the full
        // width and wraps its height.
        footerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        // The footer is added before setAdapter, which older list views require for footers to be
        // shown.
        taskListView.addFooterView(footerLayout);
        RecordItemBinder itemBinder = new RecordItemBinder(this);
        itemBinder.activity = this;
        // A 46 dp size converted to pixels gives the square image options used by the rows.
        int size = DisplayUtils.dpToPx(itemBinder.context, 46.0F);
        itemBinder.options = new ImageSize(size, size, 2);
        adapter = itemBinder;
        // Row types 0 to 2 are registered, and type 1 is the only one passed true.
        itemBinder.addItemType(0, R.layout.bw_activity_task_item, false);
        adapter.addItemType(1, R.layout.bw_activity_record_group, true);
        adapter.addItemType(2, R.layout.bw_activity_list_ad_item, false);
        taskListView.setAdapter(adapter);
        // The empty-tips view replaces the list whenever the adapter has no rows.
        taskListView.setEmptyView(emptyTipsView);

        RecordPresenter recordPresenter = new RecordPresenter(2, app, this);
        recordPresenter.activity = this;
        presenter = recordPresenter;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loading is shown before the background load starts, and the reload repeats on every
        // resume so records changed elsewhere appear.
        presenter.activity.showLoading();
        TaskExecutor.execute(new TaskRunnable2(20, presenter));
        adContainer.postDelayed(new ActionRunnable(10, this), 2000L);
    }
}
