/*
 * Copies the user fields of a server JSON object into plain fields, once, at construction.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/** The signed-in account as the server describes it. */
public final class UserInfo {
    public Long id;
    public String account;
    public String nickname;
    public String avatar;
    public Integer level;
    public int score;
    public boolean vip;
    public String token;

    public UserInfo(JSONObject data) {
        // In fastjson, getLong, getString and getInteger give null for a missing key, while
        // getIntValue and getBooleanValue give 0 and false. So score and vip always have a value.
        id = data.getLong("id");
        account = data.getString("account");
        nickname = data.getString("nickname");
        avatar = data.getString("avatar");
        level = data.getInteger("level");
        score = data.getIntValue("score");
        vip = data.getBooleanValue("vip");
        token = data.getString("token");
    }
}
