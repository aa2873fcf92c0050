/*
 * Shows the membership state and a product list, and runs a purchase as a chain of callbacks.
 * loadGoods answers in onResult. A tap calls createOrder, which answers in onOrder. A successful
 * order is paid through PayService.pay, and a started payment is confirmed with the server, whose
 * answer goes to Confirmed. The goods list and the adapter rows are filled together, so a row
 * position indexes goods directly. The membership text is set only in onResume, so a refreshed
 * user shows there on the next resume.
 */
package com.garrolix.libs.android.plugins.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolix.libs.android.plugins.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountService;
import unnamed.BaseActivity;
import unnamed.BasePresenter;
import unnamed.EmptyCallback;
import unnamed.GoodsInfo;
import unnamed.GoodsListCallback;
import unnamed.HttpClient;
import unnamed.OrderInfo;
import unnamed.PayCallback;
import unnamed.PayService;
import unnamed.UrlUtils;

/**
 * The VIP page: the membership state and the products on sale. Buying orders the product and
 * pays it through the payment channel; the server confirms a paid order and the user is reloaded.
 */
public class UnifyPayVipActivity extends BaseActivity implements GoodsListCallback, PayCallback, AdapterView.OnItemClickListener {
    /**
     * Kept in step with goodsAdapter's rows; both are cleared and refilled in onResult.
     */
    public final List<GoodsInfo> goods = new ArrayList<>();
    public ArrayAdapter<String> goodsAdapter;
    public TextView stateView;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_pay_vip);
        initToolbar();
        setTitle(R.string.cwhy);
        stateView = findViewById(R.id.tv_state);
        ListView listView = findViewById(R.id.lv_goods);
        goodsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(goodsAdapter);
        listView.setOnItemClickListener(this);
        showLoading(R.string.lib_common_jzz);
        // The loading dialog shown above is hidden in onResult.
        PayService.getInstance().loadGoods(app, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read each time the screen comes back, so a membership bought or refreshed while away
        // shows here.
        stateView.setText(isVip() ? R.string.zxhy : R.string.fhy);
    }

    @Override
    public void onResult(List list, boolean success) {
        hideLoading();
        // Both lists are cleared before the success check, so a failed load leaves an empty list
        // rather than the old rows.
        goods.clear();
        goodsAdapter.clear();
        if (!success) {
            showToast(R.string.lib_plugins_jzsjsb);
            return;
        }
        for (Object item : list) {
            GoodsInfo info = (GoodsInfo) item;
            goods.add(info);
            // Prices are in cents: a price of 1999 shows as ¥19.99, after the name and two spaces.
            goodsAdapter.add(info.name + "  ¥" + String.format("%.2f", info.price / 100.0));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ordering needs a signed-in user, because the confirm step sends app.user.id.
        if (app.isNotLoggedIn()) {
            promptLogin();
            return;
        }
        showLoading(R.string.lib_common_jzz);
        // The tapped row's position picks the product, because goods and the rows share one order.
        PayService.getInstance().createOrder(app, goods.get(position), this);
    }

    @Override
    public void onOrder(OrderInfo order, boolean success) {
        hideLoading();
        if (!success) {
            showToast(R.string.xdsb);
        } else if (!PayService.getInstance().pay(this, order)) {
            showToast(R.string.zfwwc);
        } else {
            // The server is asked to confirm the order, with the account id and the order id. Its
            // answer reaches Confirmed through ApiResponseHandler kind 11.
            BasePresenter presenter = new BasePresenter(2, app, null);
            HashMap<String, Object> params = new HashMap<>();
            params.put("deviceInfo", presenter.getDeviceInfo());
            params.put("accountId", app.user.id);
            params.put("orderId", order.id);
            HttpClient.post(UrlUtils.build(app, new StringBuilder(), "/api/pay/order/confirm"), presenter.getHeaders(), params,
                    new unnamed.ApiResponseHandler(11, new Confirmed(this)));
        }
    }

    /**
     * Required by PayCallback; nothing happens here.
     */
    @Override
    public void onGoods(int status, GoodsInfo goodsInfo, boolean success) {
    }

    /** The server's answer to a paid order: the user is reloaded to pick up the membership. */
    public static final class Confirmed implements PayCallback {
        public final UnifyPayVipActivity activity;

        public Confirmed(UnifyPayVipActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onOrder(OrderInfo order, boolean success) {
            // Only an order the server reports as paid reloads the user, and EmptyCallback 12
            // takes that answer.
            if (success && order.paid) {
                AccountService.getInstance().refreshUser(activity.app, new EmptyCallback(12));
            }
        }

        @Override
        public void onGoods(int status, GoodsInfo goods, boolean success) {
        }
    }
}
