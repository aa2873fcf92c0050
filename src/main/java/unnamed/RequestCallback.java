package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.activity.BWRecordsRemoteActivity;
import com.obvonor.tools.App;
import com.garrolix.libs.android.plugins.R;

import java.util.ArrayList;

/**
 * mode 0: context is a RecordAction and payload a Long record id. mode 1: context is an
 * AccountService and payload the App. Other modes: context is a BaseActivity and payload a
 * CodeSendCallback.
 */
public final class RequestCallback extends ApiCallback {
    public final int mode;
    public final Object payload;
    public final Object context;

    public RequestCallback(BaseActivity activity, CodeSendCallback callback) {
        this.mode = 2;
        this.payload = callback;
        this.context = activity;
    }

    @Override // unnamed.ApiCallback
    public final void onFailure(int i, Object obj, String str) {
        switch (this.mode) {
            case 0:
                showError(i, str);
                break;
            case 1:
                AccountService.LOGGER.getClass();
                break;
            default:
                AccountService.LOGGER.getClass();
                ((CodeSendCallback) this.payload).onResult(str, false);
                break;
        }
    }

    /**
     * Casts context to RecordAction, so it only fits mode 0.
     */
    public void showError(int i, String str) {
        RecordAction action = (RecordAction) this.context;
        action.activity.hideLoading();
        Context context = (BaseActivity) action.host;
        String string = context.getString(com.obvonor.tools.watermarker.R.string.cjyrwsb);
        // The server message is appended in parentheses only when non-empty.
        if (StringUtils.isNotEmpty(str)) {
            string = string + "(" + str + ")";
        }
        action.activity.showAlert(context.getString(com.obvonor.tools.watermarker.R.string.cw), string, context.getString(com.obvonor.tools.watermarker.R.string.qd), null);
    }

    @Override // unnamed.ApiCallback
    public final void onSuccess(Object obj) {
        int i = this.mode;
        switch (i) {
            case 0: {
                JSONObject json = (JSONObject) obj;
                RecordAction action = (RecordAction) this.context;
                int status = json.getIntValue("status");
                // Status 0 removes the first record with a matching id, rebuilds the display list
                // and posts it to the UI.
                if (status == 0) {
                    BWRecordsRemoteActivity activity = action.activity;
                    Long recordId = (Long) this.payload;
                    ArrayList items = activity.items;
                    for (int i2 = 0; i2 < items.size(); i2++) {
                        RecordItem record = (RecordItem) items.get(i2);
                        if (record.id.equals(recordId)) {
                            items.remove(record);
                            // Stops after the first removal, so the loop never walks the shifted
                            // list.
                            break;
                        }
                    }
                    ArrayList displayList = activity.buildDisplayList(items);
                    activity.runOnUi(new RecordsUiTask(activity, displayList, 0));
                } else {
                    showError(status, json.getString("msg"));
                }
                // Loading is dismissed on both the success path and the error path.
                action.activity.hideLoading();
                break;
            }
            case 1: {
                JSONObject json = (JSONObject) obj;
                AppLogger log = AccountService.LOGGER;
                json.toJSONString();
                log.getClass();
                // In mode 1 only status 0 acts. Other statuses are just logged.
                if (json.getIntValue("status") == 0) {
                    ((AccountService) this.context).refreshUser((App) this.payload, null);
                    break;
                }
                break;
            }
            default: {
                JSONObject json = (JSONObject) obj;
                Context context = (BaseActivity) this.context;
                int status = json.getIntValue("status");
                CodeSendCallback callback = (CodeSendCallback) this.payload;
                if (status == 0) {
                    // On success the callback gets the send_duration_s value with true. On failure
                    // it gets a message string with false.
                    callback.onResult(json.getInteger("send_duration_s"), true);
                    break;
                } else {
                    String message = context.getString(R.string.lib_plugins_fsyzmsb);
                    // Four known statuses append a specific reason. Any other non-zero status gets
                    // only the generic text.
                    if (status == 100034) {
                        message = message + "(" + context.getString(R.string.lib_plugins_yxdzgscw) + ")";
                    } else if (status == 100035) {
                        message = message + "(" + context.getString(R.string.lib_plugins_sjhmgscw) + ")";
                    } else if (status == 100029) {
                        message = message + "(" + context.getString(R.string.lib_plugins_cztpf) + ")";
                    } else if (status == 100027) {
                        message = message + "(" + context.getString(R.string.lib_plugins_yzmcw) + ")";
                    }
                    callback.onResult(message, false);
                    break;
                }
            }
        }
    }

    /**
     * obj becomes context and obj2 becomes payload, the reverse of the parameter order.
     */
    public RequestCallback(int i, Object obj, Object obj2) {
        this.mode = i;
        this.payload = obj2;
        this.context = obj;
    }
}
