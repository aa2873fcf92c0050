/*
 * Reads an order from JSON: id and goodsId are null when their keys are missing, and
 * getBooleanValue reads a missing paid flag as false.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/** An order for a product; paid stays false until the payment is confirmed. */
public final class OrderInfo {
    public final Long id;
    public final Long goodsId;
    public final boolean paid;

    public OrderInfo(JSONObject data) {
        id = data.getLong("id");
        goodsId = data.getLong("goodsId");
        paid = data.getBooleanValue("paid");
    }
}
