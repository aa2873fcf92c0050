/*
 * Lists remote media tasks from the "/api/mediatask/list" endpoint in pages. Swipe-to-refresh
 * resets the page index to 0 and calls loadRecords again. loadRecords sends device info, account
 * id and page index, and ApiResponseHandler processes the reply asynchronously through the
 * presenter. buildDisplayList turns a record list into adapter rows with date headers, ad rows and
 * a trailing "more" row. The screen also shows an optional notice from config, forwards activity
 * results to an ActivityResultHandler and asks the user to log in on resume when there is no
 * session.
 */
package com.obvonor.tools.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.App;
import com.obvonor.tools.watermarker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityResultHandler;
import unnamed.ApiResponseHandler;
import unnamed.AppBaseActivity;
import unnamed.BasePresenter;
import unnamed.DisplayUtils;
import unnamed.ImageSize;
import unnamed.EventTracker;
import unnamed.HttpClient;
import unnamed.ItemClickListener;
import unnamed.LoadRecordRunnable;
import unnamed.LoginDialogListener;
import unnamed.NoticeAd;
import unnamed.NoticeClickListener;
import unnamed.RecordItem;
import unnamed.RecordLoadCallback;
import unnamed.RefreshCallback;
import unnamed.RemotePresenter;
import unnamed.RemoteRecordAdapter;
import unnamed.StringUtils;
import unnamed.UrlUtils;

public class BWRecordsRemoteActivity extends AppBaseActivity implements RefreshCallback, RecordLoadCallback {
    public static final int DEFAULT_CODE = 0;
    public final ArrayList<RecordItem> items = new ArrayList<>();
    public ViewGroup adContainer = null;
    public SwipeRefreshLayout refreshLayout = null;
    public ListView listView = null;
    public TextView tipsView = null;

    public RemoteRecordAdapter adapter = null;
    public RemotePresenter presenter = null;
    public ActivityResultHandler resultHandler = null;
    public NoticeAd noticeAd = null;

    /**
     * Zero-based page sent with each list request; onRefresh sets it back to 0.
     */
    public int pageIndex = 0;
    /**
     * While false, buildDisplayList ends the rows with a "more" row.
     */
    public boolean lastPage = false;

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.bw_activity_record_remote);
        initToolbar();
        setTitle(R.string.yrw);
        adContainer = findViewById(R.id.ll_ad);
        refreshLayout = findViewById(R.id.srl_task);
        listView = findViewById(R.id.lv_task);
        tipsView = findViewById(R.id.tv_tips);
        listView.setEmptyView(findViewById(R.id.v_empty_tips));
        RemoteRecordAdapter itemBinder = new RemoteRecordAdapter(this);
        itemBinder.activity = this;
        int size = DisplayUtils.dpToPx(this, 46.0F);
        itemBinder.imageOptions = new ImageSize(size, size, 2);
        adapter = itemBinder;
        // These type numbers must match the viewType values set in buildDisplayList: 1 for date
        // headers, 2 for ads and 3 for the "more" row.
        itemBinder.addItemType(1, R.layout.bw_activity_record_pin, true);
        adapter.addItemType(2, R.layout.bw_activity_list_ad_item, false);
        adapter.addItemType(0, R.layout.bw_activity_record_remote_item, false);
        adapter.addItemType(3, R.layout.bw_activity_record_remote_more, false);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 2));
        EventTracker.getInstance().track(app, "point_103");
        // This activity is its own refresh listener, so a pull gesture calls onRefresh.
        refreshLayout.setOnRefreshListener(this);
        RemotePresenter remotePresenter = new RemotePresenter(2, app, this);
        remotePresenter.activity = this;
        presenter = remotePresenter;

        resultHandler = new ActivityResultHandler();
        resultHandler.callback = this;
        // 展示公告
        // The notice is only built when config has loaded and contains "wx_oa_notify_ad".
        // Otherwise the tips view is hidden.
        if (app.configLoaded) {
            JSONObject adObject = app.config.getJSONObject("wx_oa_notify_ad");
            if (adObject != null) {
                noticeAd = new NoticeAd(adObject);
            }
        }
        if (noticeAd != null) {
            tipsView.setText(noticeAd.text);
            tipsView.setOnClickListener(new NoticeClickListener(3, this));
            tipsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
        // The first page is requested as soon as the screen is created.
        loadRecords();

        String channelId = String.valueOf(app.channelId);
        // The delayed runnable is skipped when the decimal channel id ends in "001". For example,
        // 1001 skips it and 1002 schedules it after 30 seconds.
        if (!channelId.endsWith("001")) {
            adContainer.postDelayed(new LoadRecordRunnable(this, 2), 30000L);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on after the superclass handles them, and the handler reports back
        // through this activity as its callback.
        resultHandler.dispatch(requestCode, resultCode, data);
    }

    @Override
    public final void onResume() {
        super.onResume();
        adContainer.postDelayed(new LoadRecordRunnable(this, 0), 1000L);
        // A missing session raises a login alert on every resume, not only on the first one.
        if (app.isNotLoggedIn()) {
            showResourceAlert(R.string.lib_common_ts, R.string.lib_plugins_qxdlzh, R.string.lib_plugins_qdl, new LoginDialogListener(3, this));
        }
    }

    /**
     * Emits, for each record in order, a date header when the day changes, then an ad row when (i
     * + 1) is a multiple of 4, then the record. For five records on days A, A, B, B, B the rows
     * are: header A, r0, r1, header B, r2, ad, r3, r4, then "more" while lastPage is false.
     */
    public final ArrayList buildDisplayList(ArrayList<RecordItem> taskItems) {
        ArrayList items = new ArrayList();
        String previousDay = "";
        for (int i = 0; i < taskItems.size(); i++) {
            RecordItem item = taskItems.get(i);
            // Days are compared as yyyy-MM-dd text, case-insensitively. Because previousDay starts
            // empty, the first record gets a header unless its formatted day is empty.
            String day = StringUtils.formatDate("yyyy-MM-dd", item.created);
            if (!day.equalsIgnoreCase(previousDay)) {
                RecordItem headerItem = new RecordItem();
                headerItem.viewType = 1;
                headerItem.label = day;
                items.add(headerItem);
                previousDay = day;
            }

            // 每4条打1条广告
            if ((i + 1) % 4 == 0) {
                RecordItem adItem = new RecordItem();
                adItem.viewType = 2;
                items.add(adItem);
            }
            items.add(item);
        }

        // The type 3 row is appended only when lastPage is false. With empty input it is the only
        // row.
        if (!lastPage) {
            RecordItem moreItem = new RecordItem();
            moreItem.viewType = 3;
            items.add(moreItem);
        }

        return items;
    }

    @Override
    public final void onRefresh() {
        // Resetting before loading makes a refresh fetch the first page again.
        pageIndex = 0;
        loadRecords();
    }

    public final void loadRecords() {
        // runWhenReady is handed its runnable before the login check, so it is called even when no
        // request follows.
        runWhenReady(new LoadRecordRunnable(this, 1));
        RemotePresenter presenter = this.presenter;
        int pageIndex = this.pageIndex;
        BWRecordsRemoteActivity view = presenter.activity;
        App app = presenter.context;
        // Without a session the user is prompted and no request is sent.
        if (app.isNotLoggedIn()) {
            view.promptLogin();
            return;
        }
        String url = UrlUtils.build(app, new StringBuilder(), "/api/mediatask/list");
        // A separate BasePresenter is built only to supply device info and request headers.
        BasePresenter requestPresenter = new BasePresenter(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", requestPresenter.getDeviceInfo());
        params.put("accountId", app.user.id);
        params.put("pageIndex", pageIndex);
        HashMap headers = requestPresenter.getHeaders();
        // The loading indicator is shown before the post, and the asynchronous response is handled
        // by ApiResponseHandler with the remote presenter.
        view.showLoading(R.string.lib_common_jzz);
        HttpClient.post(url, headers, params, new ApiResponseHandler(3, presenter));
    }

    @Override
    public final void onDataLoaded(List records, boolean hasMore) {
    }
}
