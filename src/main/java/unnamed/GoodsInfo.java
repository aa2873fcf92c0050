/*
 * Reads one product from a fastjson object by fixed keys. id stays a boxed Long, which is null
 * when the key is absent; the int fields fall back to 0 through getIntValue.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/** A product the server sells: a VIP period or a score pack. */
public final class GoodsInfo {
    public final Long id;
    public final String name;
    public final String desc;
    /** The price in cents. */
    public final int price;
    public final int vipDays;
    public final int score;

    public GoodsInfo(JSONObject data) {
        id = data.getLong("id");
        name = data.getString("name");
        desc = data.getString("desc");
        // A value of 1990 therefore means 19.90 in the main currency unit.
        price = data.getIntValue("price");
        vipDays = data.getIntValue("vipDays");
        score = data.getIntValue("score");
    }
}
