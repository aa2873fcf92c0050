/*
 * Reads a task output from its JSON object: id, path and url are null when their keys are missing,
 * while getLongValue turns a missing fileSize into 0.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/** An output file of a media task: where to download it and what it is. */
public final class MediaOutput {
    public final Long id;
    public final String path;
    public final String url;
    public final long fileSize;

    public MediaOutput(JSONObject data) {
        id = data.getLong("id");
        path = data.getString("path");
        url = data.getString("url");
        fileSize = data.getLongValue("fileSize");
    }
}
