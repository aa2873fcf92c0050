/*
 * A one-method listener taking a product and a flag saying whether its request succeeded.
 */
package unnamed;

/** Receives one product; null when the request failed. */
public interface GoodsCallback {
    void onResult(GoodsInfo goods, boolean success);
}
