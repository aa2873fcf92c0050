/*
 * Single-method callback that takes a list of orders and a success flag.
 */
package unnamed;

import java.util.List;

/** Receives the orders of the account. */
public interface OrderListCallback {
    void onResult(List orders, boolean success);
}
