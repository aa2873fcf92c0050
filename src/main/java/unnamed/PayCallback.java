/*
 * Two-method callback, so one listener can receive both order results and product results.
 */
package unnamed;

/** Receives a created or queried order, and a product looked up for a payment. */
public interface PayCallback {
    void onOrder(OrderInfo order, boolean success);

    void onGoods(int status, GoodsInfo goods, boolean success);
}
