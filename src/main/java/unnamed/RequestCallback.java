/*
 * Routes API results for three kinds of request, chosen by mode. Each success response is a JSON
 * object whose integer "status" decides the branch, with 0 taking the success path. Mode 0 deletes
 * a record from the remote records screen, mode 1 refreshes the signed-in user, and every other
 * mode reports a code-send result to its CodeSendCallback. The two-argument constructor always
 * uses mode 2.
 */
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

    @Override
    public final void onFailure(int code, Object response, String message) {
        switch (this.mode) {
            case 0:
                // A transport failure in mode 0 shows the same alert as a nonzero status, mode 1
                // ignores failures, and other modes pass the message on with false.
                showError(code, message);
                break;
            case 1:
                break;
            default:
                ((CodeSendCallback) this.payload).onResult(message, false);
                break;
        }
    }

    /**
     * Hides the loading view, then shows an alert built from a base string with "(message)"
     * appended when message is non-empty. A message of "timeout" gives base + "(timeout)". The
     * text depends only on message.
     */
    public void showError(int status, String message) {
        RecordAction action = (RecordAction) this.context;
        action.activity.hideLoading();
        Context context = action.host;
        String text = context.getString(com.obvonor.tools.watermarker.R.string.cjyrwsb);
        if (StringUtils.isNotEmpty(message)) {
            text = text + "(" + message + ")";
        }
        action.activity.showAlert(context.getString(com.obvonor.tools.watermarker.R.string.cw), text, context.getString(com.obvonor.tools.watermarker.R.string.qd), null);
    }

    @Override
    public final void onSuccess(Object response) {
        switch (this.mode) {
            case 0: {
                JSONObject json = (JSONObject) response;
                RecordAction action = (RecordAction) this.context;
                int status = json.getIntValue("status");
                if (status == 0) {
                    BWRecordsRemoteActivity activity = action.activity;
                    Long recordId = (Long) this.payload;
                    ArrayList items = activity.items;
                    // Removes only the first item whose id equals the payload id. When nothing
                    // matches, the list stays unchanged but is still rebuilt and shown.
                    for (int i = 0; i < items.size(); i++) {
                        RecordItem record = (RecordItem) items.get(i);
                        if (record.id.equals(recordId)) {
                            items.remove(record);
                            break;
                        }
                    }
                    ArrayList displayList = activity.buildDisplayList(items);
                    // The rebuilt display list reaches the screen through runOnUi.
                    activity.runOnUi(new RecordsUiTask(activity, displayList, 0));
                } else {
                    showError(status, json.getString("msg"));
                }
                // Loading is hidden on both branches; on the error branch showError has already
                // hidden it.
                action.activity.hideLoading();
                break;
            }
            case 1: {
                JSONObject json = (JSONObject) response;
                // A nonzero status in mode 1 is ignored.
                if (json.getIntValue("status") == 0) {
                    ((AccountService) this.context).refreshUser((App) this.payload, null);
                    break;
                }
                break;
            }
            default: {
                JSONObject json = (JSONObject) response;
                Context context = (BaseActivity) this.context;
                int status = json.getIntValue("status");
                CodeSendCallback callback = (CodeSendCallback) this.payload;
                if (status == 0) {
                    // On success the callback gets the send_duration_s value and true.
                    callback.onResult(json.getInteger("send_duration_s"), true);
                    break;
                } else {
                    String message = context.getString(R.string.lib_plugins_fsyzmsb);
                    // Statuses 100034, 100035, 100029 and 100027 each append a different resource
                    // string in parentheses. Any other nonzero status sends just the base message.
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
     * The caller must pair mode with the context and payload types described in the class comment,
     * or the casts in the callbacks fail.
     */
    public RequestCallback(int mode, Object context, Object payload) {
        this.mode = mode;
        this.payload = payload;
        this.context = context;
    }
}
