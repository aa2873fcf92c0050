/*
 * A one-method listener for the products on sale; the list is a raw type, so its element type is
 * not checked here.
 */
package unnamed;

import java.util.List;

/** Receives the products on sale. */
public interface GoodsListCallback {
    void onResult(List goods, boolean success);
}
