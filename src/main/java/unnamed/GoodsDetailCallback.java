/*
 * Same method shape as GoodsCallback, yet a distinct, non-interchangeable type.
 */
package unnamed;

/** Receives one product; null when the request failed. */
public interface GoodsDetailCallback {
    void onResult(GoodsInfo goods, boolean success);
}
