/*
 * Singleton that keeps the list of products on sale and calls the pay API. loadGoods runs
 * goodsRequest on TaskExecutor; the response passes through ApiResponseHandler kind 12 into
 * GoodsLoader, which replaces products on success and then calls the caller's callback.
 * createOrder posts to the order endpoint with ApiResponseHandler kind 11 and the caller's
 * PayCallback, and pay hands the resulting order to PaymentChannel.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.App;
import com.garrolix.libs.android.plugins.pay.PaymentChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The products on sale and their orders. The payment itself goes through PaymentChannel, the
 * billing stand-in, which leaves every order unpaid.
 */
public final class PayService {
    public static final AppLogger LOGGER = AppLogger.getLogger(PayService.class);
    public static final PayService INSTANCE = new PayService();
    /**
     * getProducts returns this same instance rather than a copy, so callers see later reloads in
     * place.
     */
    public final List<GoodsInfo> products = new ArrayList<>();

    public static PayService getInstance() {
        return INSTANCE;
    }

    public void applyConfig(App app, JSONObject data) {
        // Only logs the package name; the data argument is not read.
        LOGGER.debug("config applied for " + app.getPackageName());
    }

    public List<GoodsInfo> getProducts() {
        return products;
    }

    /** Loads the products on sale into getProducts, then tells the callback. */
    public void loadGoods(App app, GoodsListCallback callback) {
        TaskExecutor.execute(goodsRequest(app, callback));
    }

    /** The request of loadGoods, to run on a background thread. */
    public HttpClient goodsRequest(App app, GoodsListCallback callback) {
        // The presenter supplies the device info and the request headers used by both pay
        // requests.
        BasePresenter presenter = new BasePresenter(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", presenter.getDeviceInfo());
        // The request is built but not started here; loadGoods runs it on TaskExecutor, and
        // MainRunnable runs it directly in its own background step.
        return new HttpClient(UrlUtils.build(app, new StringBuilder(), "/api/pay/goods/list"), presenter.getHeaders(), params,
                new ApiResponseHandler(12, new GoodsLoader(this, callback)));
    }

    /** Orders a product for the signed-in user; the callback gets the order. */
    public void createOrder(App app, GoodsInfo goods, PayCallback callback) {
        BasePresenter presenter = new BasePresenter(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", presenter.getDeviceInfo());
        // With no signed-in user, accountId is sent as null.
        params.put("accountId", app.user == null ? null : app.user.id);
        params.put("goodsId", goods.id);
        // The request is sent through HttpClient.post here, rather than returned for the caller to
        // run as goodsRequest does.
        HttpClient.post(UrlUtils.build(app, new StringBuilder(), "/api/pay/order/create"), presenter.getHeaders(), params,
                new ApiResponseHandler(11, callback));
    }

    /** Pays an order through the payment channel; true only when it was paid. */
    public boolean pay(Activity activity, OrderInfo order) {
        return PaymentChannel.getInstance().pay(activity, order);
    }

    /** Keeps the loaded products before handing them on. */
    public static final class GoodsLoader implements GoodsListCallback {
        public final PayService service;
        public final GoodsListCallback callback;

        public GoodsLoader(PayService service, GoodsListCallback callback) {
            this.service = service;
            this.callback = callback;
        }

        @Override
        public void onResult(List goods, boolean success) {
            // On failure the previous list is kept, so getProducts still returns the last
            // successful load; on success the list is replaced, never merged.
            if (success) {
                service.products.clear();
                service.products.addAll(goods);
            }
            // A null callback, as MainRunnable passes, only updates the stored list.
            if (callback != null) {
                callback.onResult(goods, success);
            }
        }
    }
}
