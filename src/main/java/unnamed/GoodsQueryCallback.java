/*
 * A one-method listener for one product lookup and its outcome flag.
 */
package unnamed;

/** Receives one product; null when the request failed. */
public interface GoodsQueryCallback {
    void onResult(GoodsInfo goods, boolean success);
}
