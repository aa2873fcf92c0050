/*
 * Turns each JSON reply from the app's server into model objects and UI updates, with one class
 * serving many different requests. The int kind, fixed when the handler is built, selects the
 * matching branch in onSuccess, onFailure and showError. Each branch casts target to the type it
 * expects, so kind and target must be paired correctly or a ClassCastException follows. A typical
 * branch checks "status" (0, or HttpClient.isSuccess), reads "data", builds objects such as
 * MediaOutput, RecordItem, OrderInfo or GoodsInfo, and hands them to a callback with a success
 * flag. Error text for kinds 1, 3, 18 and 19 goes through showError, and any kind outside 0 to 19
 * handles the startup configuration reply for the welcome screen.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.App;
import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.obvonor.tools.activity.BWRecordsRemoteActivity;
import com.obvonor.tools.activity.BWWelcomeActivity;
import com.garrolix.libs.android.plugins.R;
import com.garrolix.libs.android.plugins.activity.AdComplaintActivity;
import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyRegisterActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyResetPwdActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Overrides both result methods of ApiCallback. Because kind and target are final, one instance
 * stays tied to one kind of request and one receiver for its whole life.
 */
public final class ApiResponseHandler extends ApiCallback {
    /**
     * Picks the branch in onSuccess, onFailure and showError. Values 0 to 19 each have their own
     * onSuccess branch; any other value falls to the default branch, which expects a
     * WelcomePresenter target.
     */
    public final int kind;
    /**
     * Receives the result. Its runtime type must match what the chosen kind casts it to: kind 2
     * needs a MaterialLoader, kind 4 a ResultCallback, kind 3 a RemotePresenter, and so on.
     */
    public final Object target;

    /**
     * Equals kind 0, so it selects the ad complaint branch in both result methods, not the welcome
     * configuration default branch.
     */
    public static final int DEFAULT_KIND = 0;

    /**
     * Stores the branch selector and the receiver; no other state is kept.
     */
    public ApiResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Takes an HttpClient as well, but only kind and target are assigned. Note that kind comes
     * last here and first in the other constructor.
     */
    public ApiResponseHandler(HttpClient client, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Handles a request that produced no usable reply. Each kind reports failure in its own way:
     * UI alerts for kind 0 and the default, showError for 1, 3, 18 and 19, and for the callback
     * kinds a call with null data and a false flag.
     */
    @Override
    public final void onFailure(int code, Object response, String message) {
        switch (kind) {
            case 0: {
                // The caller's failure message becomes the alert body under a fixed local title.
                // hideLoading runs after the alert is requested, so the spinner is cleared
                // whatever the alert does.
                AdComplaintActivity adComplaintActivity = (AdComplaintActivity) this.target;
                adComplaintActivity.showAlert(adComplaintActivity.getString(R.string.lib_plugins_czcxcw), message, adComplaintActivity.getString(R.string.lib_plugins_hd), null);
                adComplaintActivity.hideLoading();
            }
            break;
            case 1:
            case 3:
            case 18:
            case 19:
                // The transport code and message go straight to showError. For kinds 18 and 19 it
                // may swap the message for local text when the code is one it knows.
                showError(code, message);
                break;
            case 2:
                ((AdMediaMaterialLibrayActivity) ((MaterialLoader) this.target).activity).onLoadFailed(code, message);
                break;
            // Kinds 4 to 17 report failure to their callback with no result and a false flag.
            // Kinds 8 and 14 also pass the failure code through, and kind 7 passes a null status.
            case 4:
                ((ResultCallback) this.target).onComplete(false, null);
                break;
            case 5:
                ((ResultCallback) this.target).onResult(message, false);
                break;
            case 6:
                ((TextCallback) this.target).onResult(null);
                break;
            case 7:
                ((RedeemCallback) this.target).onStatus(null, false);
                break;
            case 8:
                ((RedeemCallback) this.target).onRedeem(code, null, false);
                break;
            case 9:
                ((ScoreRecordsCallback) this.target).onResult(null, false);
                break;
            case 10:
                ((OrderListCallback) this.target).onResult(null, false);
                break;
            case 11:
                ((PayCallback) this.target).onOrder(null, false);
                break;
            case 12:
                ((GoodsListCallback) this.target).onResult(null, false);
                break;
            case 13:
                ((GoodsCallback) this.target).onResult(null, false);
                break;
            case 14:
                ((PayCallback) this.target).onGoods(code, null, false);
                break;
            case 15:
                ((ResultCallback) this.target).onResult(null, false);
                break;
            case 16:
                ((GoodsDetailCallback) this.target).onResult(null, false);
                break;
            case 17:
                ((GoodsQueryCallback) this.target).onResult(null, false);
                break;
            // Any kind not listed above shows a network error dialog. When the presenter holds no
            // activity, the failure is dropped without any UI.
            default: {
                BWWelcomeActivity activity = ((WelcomePresenter) this.target).activity;
                if (activity != null) {
                    activity.showErrorDialog(activity.getString(R.string.lib_plugins_wlcxyc));
                }
            }
            break;
        }
    }

    /**
     * Receives the parsed reply, which every branch casts to JSONObject. A reply that arrives here
     * can still carry a non-zero status, and each branch treats that as a failure in its own way.
     */
    @Override
    public final void onSuccess(Object response) {
        switch (kind) {
            case 0: {
                JSONObject jsonObject = (JSONObject) response;
                AdComplaintActivity adComplaintActivity = (AdComplaintActivity) this.target;
                int status = jsonObject.getIntValue("status");
                String msg = jsonObject.getString("msg");
                // Status 0 means the complaint was accepted: a confirmation dialog is shown, with
                // this handler passed to a DialogAction of kind 0 as its button action. Any other
                // status shows the server's msg under the error title.
                if (status == 0) {
                    adComplaintActivity.showResourceAlert(R.string.lib_plugins_tstjcg, R.string.lib_plugins_tstjcgwmhz7ggzrncl, R.string.lib_plugins_hd, new DialogAction(0, this));
                } else {
                    adComplaintActivity.showAlert(adComplaintActivity.getString(R.string.lib_plugins_czcxcw), msg, adComplaintActivity.getString(R.string.lib_plugins_hd), null);
                }
                // Runs on both status outcomes, so loading never stays visible after a reply.
                adComplaintActivity.hideLoading();
            }
            break;
            case 1: {
                JSONObject jsonObject = (JSONObject) response;
                ProcessHelper presenter = (ProcessHelper) target;
                int status = jsonObject.getIntValue("status");
                // Status 0 means the task was created and data holds the task. Of its fields, only
                // the task status string decides what the user sees below.
                if (status == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    ArrayList inputs = new ArrayList();
                    ArrayList outputs = new ArrayList();
                    data.getLong("id");
                    data.getLong("accountId");
                    data.getString("action");
                    data.getString("vcodec");
                    data.getInteger("width");
                    data.getInteger("height");
                    data.getBoolean("flipX");
                    data.getBoolean("flipY");
                    data.getInteger("rotation");
                    data.getInteger("vbit");
                    data.getInteger("vframe");
                    data.getString("acodec");
                    data.getInteger("asample");
                    data.getInteger("abit");
                    data.getInteger("channels");
                    data.getBoolean("renameM4r");
                    data.getLong("fileSize");
                    data.getInteger("frameNumber");
                    data.getString("cmd");
                    data.getInteger("progress");
                    String taskStatus = data.getString("status");
                    data.getString("msg");
                    data.getDate("created");
                    // Both mediaInputs and mediaOutputs must be present arrays, because their size
                    // is read without a null check.
                    JSONArray inputArray = data.getJSONArray("mediaInputs");
                    JSONArray outputArray = data.getJSONArray("mediaOutputs");
                    inputs.clear();
                    outputs.clear();
                    // Each media input keeps only its path. Each output element is wrapped whole
                    // in a MediaOutput.
                    for (int i = 0; i < inputArray.size(); i++) {
                        JSONObject inputItem = inputArray.getJSONObject(i);
                        MediaInput input = new MediaInput();
                        inputItem.getLong("id");
                        inputItem.getLong("taskId");
                        input.path = inputItem.getString("path");
                        inputItem.getLong("fileSize");
                        inputItem.getDate("updated");
                        inputs.add(input);
                    }
                    for (int i = 0; i < outputArray.size(); i++) {
                        outputs.add(new MediaOutput(outputArray.getJSONObject(i)));
                    }
                    BWDewatermarkActivity dewatermarkActivity = presenter.activity;
                    // A switch on a String requires data to carry a status. REVIEW, CREATING,
                    // DONE, READY and PROCESSING all count as created and pass a SnackbarTask with
                    // a DewatermarkAction of kind 2 to runOnUi. ILLEGAL shows an alert using
                    // DialogAction kind 2, and any other value shows nothing.
                    switch (taskStatus) {
                        case "REVIEW":
                        case "CREATING":
                        case "DONE":
                        case "READY":
                        case "PROCESSING":
                            dewatermarkActivity.runOnUi(new SnackbarTask(dewatermarkActivity, dewatermarkActivity.findViewById(com.obvonor.tools.watermarker.R.id.view_content_root), dewatermarkActivity.getString(com.obvonor.tools.watermarker.R.string.cjyrwcg), dewatermarkActivity.getString(com.obvonor.tools.watermarker.R.string.lib_plugins_hd), new DewatermarkAction(dewatermarkActivity, 2), 0));
                            break;
                        case "ILLEGAL":
                            dewatermarkActivity.showResourceAlert(com.obvonor.tools.watermarker.R.string.lib_common_ts, com.obvonor.tools.watermarker.R.string.tpnrbhwgnr, com.obvonor.tools.watermarker.R.string.qd, new DialogAction(2, dewatermarkActivity));
                            break;
                        default:
                            break;
                    }
                    // Loading is hidden and the user refreshed for every task status, known or
                    // not. The return then skips the status-error path below.
                    presenter.activity.hideLoading();
                    AccountService.getInstance().refreshUser(presenter.context, new EmptyCallback(12));
                    return;
                }
                // For kind 1, showError shows the creation-failure alert with msg in parentheses
                // and also refreshes the user, as the success path does.
                showError(status, jsonObject.getString("msg"));
                presenter.activity.hideLoading();
            }
            break;
            case 2: {
                JSONObject jsonObject = (JSONObject) response;
                MaterialLoader loader = (MaterialLoader) this.target;
                int status = jsonObject.getIntValue("status");
                // A non-zero status reaches the same onLoadFailed as onFailure, with the server
                // status taking the place of the transport code.
                if (status != 0) {
                    ((AdMediaMaterialLibrayActivity) loader.activity).onLoadFailed(status, jsonObject.getString("msg"));
                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    data.getIntValue("type");
                    JSONArray subTypeArray = data.getJSONArray("subTypes");
                    JSONArray materialArray = data.getJSONArray("materials");
                    ArrayList categories = new ArrayList();
                    // A first category with subType 0 and a local name always comes before the
                    // server's subTypes, so the list is never empty. For example, two server
                    // subTypes give three categories.
                    MaterialCategory defaultCategory = new MaterialCategory();
                    defaultCategory.subType = 0;
                    defaultCategory.name = loader.context.getString(R.string.lib_common_qb);
                    categories.add(defaultCategory);
                    for (int i = 0; i < subTypeArray.size(); i++) {
                        JSONObject subTypeItem = subTypeArray.getJSONObject(i);
                        MaterialCategory category = new MaterialCategory();
                        category.subType = subTypeItem.getIntValue("subType");
                        category.name = subTypeItem.getString("name");
                        categories.add(category);
                    }
                    ArrayList materials = new ArrayList();
                    for (int i = 0; i < materialArray.size(); i++) {
                        JSONObject materialItem = materialArray.getJSONObject(i);
                        MediaMaterial material = new MediaMaterial(0);
                        // Each material starts in state 0 with no tag. Missing string keys leave
                        // null, and a missing type or subType reads as 0 through getIntValue.
                        material.state = 0;
                        material.tag = null;
                        material.id = materialItem.getLong("id");
                        material.type = materialItem.getIntValue("type");
                        material.subType = materialItem.getIntValue("subType");
                        material.name = materialItem.getString("name");
                        material.iconUrl = materialItem.getString("iconUrl");
                        material.iconBackupUrl = materialItem.getString("iconBackupUrl");
                        material.streamUrl = materialItem.getString("streamUrl");
                        material.streamBackupUrl = materialItem.getString("streamBackupUrl");
                        material.author = materialItem.getString("author");
                        materialItem.getString("fromUrl");
                        materials.add(material);
                    }
                    AdMediaMaterialLibrayActivity adMediaMaterialLibrayActivity = (AdMediaMaterialLibrayActivity) loader.activity;
                    // New materials are appended to the activity's list and never replace it, so
                    // repeated loads add up. An empty result leaves the list as it was, but
                    // categories are still posted and onLoadFinished still runs.
                    if (materials.size() > 0) {
                        adMediaMaterialLibrayActivity.materials.addAll(materials);
                    }
                    adMediaMaterialLibrayActivity.runOnUi(new MaterialUiTask(adMediaMaterialLibrayActivity, categories, 1));
                    adMediaMaterialLibrayActivity.onLoadFinished();
                }
            }
            break;
            case 3: {
                JSONObject jsonObject = (JSONObject) response;
                // Handles a paged list of remote task records. data.number is the page just
                // returned, last marks the final page, and content holds the tasks.
                RemotePresenter loader = (RemotePresenter) this.target;
                int status = jsonObject.getIntValue("status");
                if (status == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    int pageNumber = data.getIntValue("number");
                    boolean last = data.getBooleanValue("last");
                    JSONArray contentArray = data.getJSONArray("content");
                    ArrayList tasks = new ArrayList();
                    // Each content item becomes a RecordItem with fresh input and output lists,
                    // state 0, no tag and not selected. It keeps the id, action, status and
                    // created date.
                    for (int i = 0; i < contentArray.size(); i++) {
                        JSONObject taskItem = contentArray.getJSONObject(i);
                        RecordItem task = new RecordItem(0);
                        task.inputs = new ArrayList();
                        task.outputs = new ArrayList();
                        task.state = 0;
                        task.tag = null;
                        task.selected = false;
                        task.id = taskItem.getLong("id");
                        taskItem.getLong("accountId");
                        task.action = taskItem.getString("action");
                        taskItem.getString("vcodec");
                        taskItem.getInteger("width");
                        taskItem.getInteger("height");
                        taskItem.getBoolean("flipX");
                        taskItem.getBoolean("flipY");
                        taskItem.getInteger("rotation");
                        taskItem.getInteger("vbit");
                        taskItem.getInteger("vframe");
                        taskItem.getString("acodec");
                        taskItem.getInteger("asample");
                        taskItem.getInteger("abit");
                        taskItem.getInteger("channels");
                        taskItem.getBoolean("renameM4r");
                        taskItem.getLong("fileSize");
                        taskItem.getInteger("frameNumber");
                        taskItem.getString("cmd");
                        taskItem.getInteger("progress");
                        task.status = taskItem.getString("status");
                        taskItem.getString("msg");
                        task.created = taskItem.getDate("created");
                        JSONArray inputArray = taskItem.getJSONArray("mediaInputs");
                        JSONArray outputArray = taskItem.getJSONArray("mediaOutputs");
                        task.inputs.clear();
                        task.outputs.clear();
                        for (int j = 0; j < inputArray.size(); j++) {
                            ArrayList taskInputs = task.inputs;
                            JSONObject inputItem = inputArray.getJSONObject(j);
                            MediaInput input = new MediaInput();
                            inputItem.getLong("id");
                            inputItem.getLong("taskId");
                            input.path = inputItem.getString("path");
                            inputItem.getLong("fileSize");
                            inputItem.getDate("updated");
                            taskInputs.add(input);
                        }
                        for (int j = 0; j < outputArray.size(); j++) {
                            ArrayList taskOutputs = task.outputs;
                            JSONObject outputItem = outputArray.getJSONObject(j);
                            taskOutputs.add(new MediaOutput(outputItem));
                        }
                        tasks.add(task);
                    }
                    BWRecordsRemoteActivity remoteActivity = loader.activity;
                    ArrayList records = remoteActivity.items;
                    // lastPage is stored and a kind 3 RecordsUiTask is posted before the empty
                    // check, so both happen even for an empty page.
                    remoteActivity.lastPage = last;
                    remoteActivity.runOnUi(new RecordsUiTask(remoteActivity, 3));
                    // An empty page keeps the existing records and pageIndex as they were and only
                    // shows a toast.
                    if (tasks.size() <= 0) {
                        remoteActivity.showToast(com.obvonor.tools.watermarker.R.string.zwzhjl);
                    } else {
                        // A page number of 0 or below is treated as a fresh first page. Old
                        // records are cleared and a kind 4 RecordsUiTask is posted before the new
                        // ones are added, so a reload does not duplicate rows.
                        if (pageNumber <= 0) {
                            records.clear();
                            remoteActivity.runOnUi(new RecordsUiTask(remoteActivity, 4));
                        }
                        // The next request page is one past the server's page: number 2 gives
                        // pageIndex 3. It only advances when the page has content.
                        remoteActivity.pageIndex = pageNumber + 1;
                        records.addAll(tasks);
                        // The display list is rebuilt from all accumulated records, not only this
                        // page, and handed to the UI with a kind 1 task.
                        ArrayList items = remoteActivity.buildDisplayList(records);
                        remoteActivity.runOnUi(new RecordsUiTask(remoteActivity, items, 1));
                    }
                    loader.activity.hideLoading();
                } else {
                    // For kind 3, status 100003 sends the user to the login prompt; any other
                    // status gets an error alert.
                    showError(status, jsonObject.getString("msg"));
                }
                loader.activity.hideLoading();
            }
            break;
            case 4: {
                // On status 0 the data object becomes a single MediaOutput. Otherwise the callback
                // receives false and null, just as in onFailure.
                ResultCallback callback = (ResultCallback) this.target;
                JSONObject jsonObject = (JSONObject) response;
                if (jsonObject.getIntValue("status") == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    callback.onComplete(true, new MediaOutput(data));
                } else {
                    jsonObject.getString("msg");
                    callback.onComplete(false, null);
                }
            }
            break;
            // The flag is true here even when isSuccess fails, so a null text is the only sign of
            // a server-side failure. onFailure, by contrast, sends the message with false.
            case 5: {
                JSONObject jsonObject = (JSONObject) response;
                String dataText = HttpClient.isSuccess(jsonObject) ? jsonObject.getString("data") : null;
                ((ResultCallback) this.target).onResult(dataText, true);
            }
            break;
            // The text callback takes no flag. A null result therefore means failure whether it
            // comes from a bad status here or from onFailure.
            case 6: {
                JSONObject jsonObject = (JSONObject) response;
                String dataText = HttpClient.isSuccess(jsonObject) ? jsonObject.getString("data") : null;
                ((TextCallback) this.target).onResult(dataText);
            }
            break;
            case 7: {
                JSONObject jsonObject = (JSONObject) response;
                RedeemCallback callback = (RedeemCallback) this.target;
                // The raw status is passed on and the boolean follows isSuccess, so 100004 and
                // every other non-success status both give false.
                int status = jsonObject.getIntValue("status");
                if (HttpClient.isSuccess(jsonObject)) {
                    callback.onStatus(status, true);
                } else if (100004 == status) {
                    callback.onStatus(status, false);
                } else {
                    callback.onStatus(status, false);
                }
            }
            break;
            case 8: {
                JSONObject jsonObject = (JSONObject) response;
                RedeemCallback callback = (RedeemCallback) this.target;
                int status = jsonObject.getIntValue("status");
                // The callback receives the reply status on both paths, where onFailure passes the
                // transport code instead. On success only vipDays and earnScore are kept in the
                // RedeemResult.
                if (!HttpClient.isSuccess(jsonObject)) {
                    callback.onRedeem(status, null, false);
                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    RedeemResult result = new RedeemResult();
                    data.getLong("id");
                    result.vipDays = data.getInteger("vipDays");
                    result.earnScore = data.getInteger("earnScore");
                    data.getDate("expiredDate");
                    data.getLong("appId");
                    data.getLong("accountId");
                    data.getLong("redeemDate");
                    callback.onRedeem(status, result, true);
                }
            }
            break;
            case 9: {
                JSONObject jsonObject = (JSONObject) response;
                ScoreRecordsCallback callback = (ScoreRecordsCallback) this.target;
                int status = jsonObject.getIntValue("status");
                jsonObject.getString("msg");
                if (status != 0) {
                    callback.onResult(null, false);
                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // totalPages reads as 0 when the key is absent. Each record takes its change
                    // from key chage, along with info, and created as a long that reads 0 when
                    // absent.
                    ScoreRecordPage page = new ScoreRecordPage();
                    page.totalPages = 0;
                    ArrayList records = new ArrayList();
                    page.records = records;
                    data.getIntValue("number");
                    page.totalPages = data.getIntValue("totalPages");
                    records.clear();
                    JSONArray contentArray = data.getJSONArray("content");
                    for (int i = 0; i < contentArray.size(); i++) {
                        ArrayList pageRecords = page.records;
                        JSONObject recordItem = contentArray.getJSONObject(i);
                        ScoreRecord record = new ScoreRecord();
                        record.state = 0;
                        recordItem.getLongValue("id");
                        recordItem.getLongValue("accountId");
                        record.change = recordItem.getIntValue("chage");
                        recordItem.getIntValue("score");
                        recordItem.getString("type");
                        record.info = recordItem.getString("info");
                        record.created = recordItem.getLongValue("created");
                        pageRecords.add(record);
                    }
                    callback.onResult(page, true);
                }
            }
            break;
            case 10: {
                JSONObject jsonObject = (JSONObject) response;
                OrderListCallback callback = (OrderListCallback) this.target;
                int status = jsonObject.getIntValue("status");
                jsonObject.getString("msg");
                if (status != 0) {
                    callback.onResult(null, false);
                } else {
                    // In this reply data is a JSON array, not an object. Each element becomes an
                    // OrderInfo, in the order the reply lists them.
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    ArrayList orders = new ArrayList();
                    for (int index = 0; index < dataArray.size(); index++) {
                        JSONObject orderItem = dataArray.getJSONObject(index);
                        orders.add(new OrderInfo(orderItem));
                    }
                    callback.onResult(orders, true);
                }
            }
            break;
            case 11: {
                JSONObject jsonObject = (JSONObject) response;
                PayCallback callback = (PayCallback) this.target;
                // The single order just created comes from data. A non-zero status gives null and
                // false.
                if (jsonObject.getIntValue("status") == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    callback.onOrder(new OrderInfo(data), true);
                } else {
                    callback.onOrder(null, false);
                }
            }
            break;
            case 12: {
                JSONObject jsonObject = (JSONObject) response;
                GoodsListCallback callback = (GoodsListCallback) this.target;
                int status = jsonObject.getIntValue("status");
                jsonObject.getString("msg");
                if (status != 0) {
                    callback.onResult(null, false);
                } else {
                    // Every element of the data array becomes a GoodsInfo, in reply order. An
                    // empty array gives an empty list with true, not null.
                    ArrayList goodsList = new ArrayList();
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.size(); i++) {
                        JSONObject goodsItem = dataArray.getJSONObject(i);
                        goodsList.add(new GoodsInfo(goodsItem));
                    }
                    callback.onResult(goodsList, true);
                }
            }
            break;
            // Kinds 13, 15, 16 and 17 share one pattern: status 0 wraps data in one GoodsInfo for
            // their own callback type, and any other status gives null and false.
            case 13: {
                JSONObject jsonObject = (JSONObject) response;
                GoodsCallback callback = (GoodsCallback) this.target;
                int status = jsonObject.getIntValue("status");
                jsonObject.getString("msg");
                if (status != 0) {
                    callback.onResult(null, false);
                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    callback.onResult(new GoodsInfo(data), true);
                }
            }
            break;
            // Same as kind 13, except that PayCallback.onGoods also receives the status, which is
            // 0 on success.
            case 14: {
                JSONObject jsonObject = (JSONObject) response;
                PayCallback callback = (PayCallback) this.target;
                int status = jsonObject.getIntValue("status");
                jsonObject.getString("msg");
                if (status != 0) {
                    callback.onGoods(status, null, false);
                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    callback.onGoods(status, new GoodsInfo(data), true);
                }
            }
            break;
            case 15: {
                JSONObject jsonObject = (JSONObject) response;
                ResultCallback callback = (ResultCallback) this.target;
                int status = jsonObject.getIntValue("status");
                jsonObject.getString("msg");
                if (status != 0) {
                    callback.onResult(null, false);
                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    callback.onResult(new GoodsInfo(data), true);
                }
            }
            break;
            case 16: {
                JSONObject jsonObject = (JSONObject) response;
                GoodsDetailCallback callback = (GoodsDetailCallback) this.target;
                int status = jsonObject.getIntValue("status");
                jsonObject.getString("msg");
                if (status != 0) {
                    callback.onResult(null, false);
                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    callback.onResult(new GoodsInfo(data), true);
                }
            }
            break;
            case 17: {
                JSONObject jsonObject = (JSONObject) response;
                GoodsQueryCallback callback = (GoodsQueryCallback) this.target;
                int status = jsonObject.getIntValue("status");
                jsonObject.getString("msg");
                if (status != 0) {
                    callback.onResult(null, false);
                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    callback.onResult(new GoodsInfo(data), true);
                }
            }
            break;
            case 18: {
                JSONObject jsonObject = (JSONObject) response;
                RegisterPresenter presenter = (RegisterPresenter) target;
                // Only the success path hides loading itself. On failure, showError maps known
                // status codes to local text and hides loading there. The success alert uses
                // DialogAction kind 10.
                if (HttpClient.isSuccess(jsonObject)) {
                    UnifyRegisterActivity unifyRegisterActivity = presenter.activity;
                    unifyRegisterActivity.hideLoading();
                    unifyRegisterActivity.showResourceAlert(R.string.lib_plugins_zccg, R.string.lib_plugins_zhzccg, R.string.lib_plugins_qdl, new DialogAction(10, unifyRegisterActivity));
                } else {
                    showError(jsonObject.getIntValue("status"), jsonObject.getString("msg"));
                }
            }
            break;
            case 19: {
                JSONObject jsonObject = (JSONObject) response;
                ResetPasswordPresenter presenter = (ResetPasswordPresenter) target;
                // Mirrors kind 18 with its own strings and DialogAction kind 11. Failure goes to
                // showError's default branch, which is the reset-password branch.
                if (HttpClient.isSuccess(jsonObject)) {
                    UnifyResetPwdActivity unifyResetPwdActivity = presenter.activity;
                    unifyResetPwdActivity.hideLoading();
                    unifyResetPwdActivity.showResourceAlert(R.string.lib_plugins_mmczcg, R.string.lib_plugins_mmczcgts, R.string.lib_plugins_qdl, new DialogAction(11, unifyResetPwdActivity));
                } else {
                    showError(jsonObject.getIntValue("status"), jsonObject.getString("msg"));
                }
            }
            break;
            // Handles the startup configuration reply. A non-zero status shows the network error
            // dialog when an activity exists. Status 0 applies the config in the steps below, and
            // any exception is caught and printed, which stops the remaining steps and leaves the
            // welcome screen as it is.
            default: {
                JSONObject jsonObject = (JSONObject) response;
                WelcomePresenter presenter = (WelcomePresenter) target;
                if (jsonObject.getIntValue("status") != 0) {
                    BWWelcomeActivity activity = presenter.activity;
                    if (activity != null) {
                        activity.showErrorDialog(activity.getString(R.string.lib_plugins_wlcxyc));
                    }
                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    BWWelcomeActivity welcomeActivity = presenter.activity;
                    App app = presenter.context;
                    try {
                        // The installed version name is lowercased and trimmed before it is
                        // compared with the server's version strings.
                        String versionName = PackageUtils.getVersionName(app).toLowerCase().trim();
                        String currentVersion = data.getString("current_version");
                        String minVersion = data.getString("min_version");
                        String versionTips = data.getString("version_tips");
                        String apkUrl = data.getString("apk_url");
                        String apiUrl = data.getString("api_url");
                        String vipPrivilegesUrl = data.getString("vip_privileges_url");
                        // api_url is saved only if it is non-empty and, after trimming and
                        // lowercasing, starts with http, which also admits https. Any other value
                        // is ignored.
                        if (StringUtils.isNotEmpty(apiUrl) && apiUrl.trim().toLowerCase().startsWith("http")) {
                            PreferenceHelper.getInstance(app).putString("api_url", apiUrl, true);
                        }
                        // A missing menu_support, ad_apk_download_confirm or log reads as false.
                        boolean menuSupport = data.getBooleanValue("menu_support");
                        boolean adApkDownloadConfirm = data.getBooleanValue("ad_apk_download_confirm");
                        data.getBooleanValue("log");
                        data.getIntValue("ad_round");
                        String feedbackUrl = data.getString("feedback_url");
                        String shareContent = data.getString("share_content");
                        data.getString("qrcode_url");
                        String tutorialUrl = data.getString("tutorial_url");
                        String shareWxMiniOriginId = data.getString("share_wx_mini_origin_id");
                        String shareQqMiniAppId = data.getString("share_qq_mini_app_id");
                        boolean canShareMiniVideo = data.getBooleanValue("can_share_mini_video");
                        boolean trackEvent = data.getBooleanValue("track_event");
                        // Unlike the other flags, track_error and track_crash default to true when
                        // their key is absent. A key that is present uses its boolean value.
                        boolean trackError = !data.containsKey("track_error") || data.getBooleanValue("track_error");
                        boolean trackCrash = !data.containsKey("track_crash") || data.getBooleanValue("track_crash");
                        // A missing custom_data becomes an empty object, so the pers_upgr,
                        // peup_laco and peup_inda reads below never see null.
                        JSONObject customData = data.getJSONObject("custom_data");
                        if (customData == null) {
                            customData = new JSONObject();
                        }
                        EventTracker.getInstance().trackEvent = trackEvent;
                        EventTracker.getInstance().trackError = trackError;
                        if (trackCrash) {
                            // When crash tracking is on, its work is posted to the main looper as
                            // a PresenterTask of kind 13 instead of running inline.
                            new Handler(Looper.getMainLooper()).post(new PresenterTask(13, presenter));
                        }
                        // These App fields are set before any version check, so they hold even
                        // when the current_version check returns early. configLoaded is set last
                        // among them.
                        app.feedbackUrl = feedbackUrl;
                        app.shareContent = shareContent;
                        app.tutorialUrl = tutorialUrl;
                        app.shareWxMiniOriginId = shareWxMiniOriginId;
                        app.shareQqMiniAppId = shareQqMiniAppId;
                        app.canShareMiniVideo = canShareMiniVideo;
                        app.apkUrl = apkUrl;
                        app.vipPrivilegesUrl = vipPrivilegesUrl;
                        app.adApkDownloadConfirm = adApkDownloadConfirm;
                        app.customData = customData;
                        app.configLoaded = true;
                        // Versions are compared part by part, numbers as numbers: "1.10" comes
                        // after "1.9". When the installed version is after current_version, this
                        // sets upgradeFlag and finishes the welcome screen. Account and pay config,
                        // recommended apps and login are then all skipped.
                        if (StringUtils.isAllNotEmpty(currentVersion) && PackageUtils.compareVersions(versionName, currentVersion) > 0) {
                            app.upgradeFlag = true;
                            welcomeActivity.finish();
                            return;
                        }
                        // The installed version must be at or below min_version for menuSupport
                        // and the FeatureService config to apply; an empty min_version sets no
                        // bound.
                        if (StringUtils.isEmpty(minVersion) || PackageUtils.compareVersions(versionName, minVersion) <= 0) {
                            app.upgradeFlag = false;
                            app.menuSupport = menuSupport;
                            FeatureService.getInstance().applyConfig(app, data);
                        }
                        // Account and pay config apply whatever min_version says, as long as the
                        // current_version check did not return.
                        AccountService.getInstance().applyConfig(app, data);
                        PayService.getInstance().applyConfig(app, data);
                        // recommend_apps is a JSON array held inside a string. A parse failure is
                        // caught here so the rest of the setup still runs, and app.recommendApps
                        // is replaced only after the whole array has parsed.
                        String[] recommendApps = {data.getString("recommend_apps")};
                        if (StringUtils.isAllNotEmpty(recommendApps)) {
                            try {
                                JSONArray appArray = JSON.parseArray(recommendApps[0]);
                                ArrayList apps = new ArrayList();
                                for (int i = 0; i < appArray.size(); i++) {
                                    apps.add(new RecommendApp(appArray.getJSONObject(i)));
                                }
                                app.recommendApps = apps;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        int showUpgrade;
                        // A forced upgrade applies when the installed version is strictly below
                        // min_version after trimming and lowercasing. An empty or null min_version
                        // never forces one.
                        if (!StringUtils.isEmpty(minVersion) && PackageUtils.compareVersions(versionName, minVersion.toLowerCase().trim()) < 0) {
                            showUpgrade = 1;
                        } else {
                            showUpgrade = 0;
                        }
                        // With no forced upgrade and pers_upgr set, the upgrade dialog appears
                        // once two limits are passed: at least dayLimit whole days since
                        // pref_istt, and pref_lacc above countLimit. With the defaults of 15 and
                        // 45, a stored time 16 days back and a count of 46 show it, while a count
                        // of exactly 45 does not.
                        boolean persUpgrade = customData.getBooleanValue("pers_upgr");
                        if (showUpgrade == 0 && persUpgrade) {
                            // A missing pref_istt defaults to now, giving 0 elapsed days, which
                            // never reaches a positive day limit. A missing pref_lacc defaults to
                            // 1.
                            long storedTime = PreferenceHelper.getInstance(app).getLong("pref_istt", System.currentTimeMillis());
                            long storedCount = PreferenceHelper.getInstance(app).getLong("pref_lacc", 1L);
                            // Each limit is overridden only when custom_data has its key. Elapsed
                            // time is divided down to whole days, so 15.9 days counts as 15 and
                            // 14.9 as 14.
                            long countLimit = customData.containsKey("peup_laco") ? customData.getIntValue("peup_laco") : 45L;
                            long dayLimit = customData.containsKey("peup_inda") ? customData.getIntValue("peup_inda") : 15L;
                            if ((System.currentTimeMillis() - storedTime) / DateUtils.DAY_IN_MILLIS >= dayLimit && storedCount > countLimit) {
                                showUpgrade = 1;
                            } else {
                                showUpgrade = 0;
                            }
                        }
                        // An upgrade dialog sets upgradeFlag, uses OpenUrlAction with apk_url on
                        // confirm and DialogAction kind 1 on cancel. Login starts only when no
                        // dialog is shown.
                        if (showUpgrade != 0) {
                            app.upgradeFlag = true;
                            welcomeActivity.showDialog(welcomeActivity.getString(R.string.lib_plugins_sj), versionTips, welcomeActivity.getString(R.string.qd), new OpenUrlAction(1, welcomeActivity, apkUrl), welcomeActivity.getString(R.string.qx), new DialogAction(1, welcomeActivity));
                        } else {
                            AccountService accountService = AccountService.getInstance();
                            // requireNonNull throws if the presenter has no activity; the catch
                            // below prints it and login never starts. Otherwise login runs with
                            // kind 3, an empty parameter map and a WelcomeCallback of kind 0 for
                            // this presenter.
                            Objects.requireNonNull(welcomeActivity);
                            accountService.login(welcomeActivity, 3, new HashMap<>(), new WelcomeCallback(presenter, 0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        }
    }

    /**
     * Turns a status and message into UI for kinds 1, 3 and 18. Every other kind, 19 included,
     * takes the password-reset branch and casts target to ResetPasswordPresenter.
     */
    public void showError(int statusCode, String message) {
        switch (kind) {
            case 1:
                ProcessHelper presenter = (ProcessHelper) target;
                BWDewatermarkActivity dewatermarkActivity = presenter.activity;
                App app = presenter.context;
                // The message is added in parentheses with no null check, and Java string
                // concatenation turns a null message into the text null.
                dewatermarkActivity.showAlert(dewatermarkActivity.getString(com.obvonor.tools.watermarker.R.string.lib_common_ts), app.getString(com.obvonor.tools.watermarker.R.string.cjqsyrwsb) + "(" + message + ")", dewatermarkActivity.getString(com.obvonor.tools.watermarker.R.string.lib_common_qd), null);
                presenter.activity.hideLoading();
                // The user is refreshed after a failed creation, just as after a successful one.
                AccountService.getInstance().refreshUser(app, new EmptyCallback(12));
                break;
            case 3:
                RemotePresenter recordsLoader = (RemotePresenter) target;
                recordsLoader.activity.hideLoading();
                // Loading is hidden before the 100003 check, so neither the login prompt nor the
                // alert leaves a spinner behind.
                if (statusCode == 100003) {
                    recordsLoader.activity.promptLogin();
                    return;
                }
                BWRecordsRemoteActivity recordsActivity = recordsLoader.activity;
                App recordsApp = recordsLoader.context;
                String text = recordsApp.getString(com.obvonor.tools.watermarker.R.string.yrwjzsb);
                // Unlike kind 1, an empty or null message adds nothing. A message of timeout gives
                // the base text followed by (timeout).
                if (StringUtils.isNotEmpty(message)) {
                    text = text + "(" + message + ")";
                }
                recordsActivity.showAlert(recordsApp.getString(com.obvonor.tools.watermarker.R.string.cw), text, recordsApp.getString(com.obvonor.tools.watermarker.R.string.qd), null);
                break;
            case 18:
                RegisterPresenter registerPresenter = (RegisterPresenter) target;
                // Known status codes replace the server message with local text, and any other
                // code keeps the message as sent. For example, 100033 shows the local text, while
                // 100040 keeps the server's wording.
                if (statusCode == 5) message = registerPresenter.context.getString(R.string.lib_common_cscw);
                else if (statusCode == 100026) message = registerPresenter.context.getString(R.string.lib_plugins_zhhmmcw);
                else if (statusCode == 100027) message = registerPresenter.context.getString(R.string.lib_plugins_yzmcw);
                else if (statusCode == 100032) message = registerPresenter.context.getString(R.string.lib_plugins_mmgscw);
                else if (statusCode == 100033) message = registerPresenter.context.getString(R.string.lib_plugins_zhycz);

                UnifyRegisterActivity unifyRegisterActivity = registerPresenter.activity;
                unifyRegisterActivity.hideLoading();
                // One string resource serves twice: as the title with an empty argument, and as
                // the body with StringUtils.concat of ": " and the message.
                unifyRegisterActivity.showAlert(unifyRegisterActivity.getString(R.string.lib_plugins_zhzcsb, ""), unifyRegisterActivity.getString(R.string.lib_plugins_zhzcsb, StringUtils.concat(": ", message)), unifyRegisterActivity.getString(R.string.lib_common_qd), null);
                break;
            default:
                ResetPasswordPresenter resetPresenter = (ResetPasswordPresenter) target;
                // Reset password maps 100019 where registration maps 100033. Codes 5, 100026,
                // 100027 and 100032 map the same way as in kind 18.
                if (statusCode == 5) message = resetPresenter.context.getString(R.string.lib_common_cscw);
                else if (statusCode == 100026) message = resetPresenter.context.getString(R.string.lib_plugins_zhhmmcw);
                else if (statusCode == 100027) message = resetPresenter.context.getString(R.string.lib_plugins_yzmcw);
                else if (statusCode == 100032) message = resetPresenter.context.getString(R.string.lib_plugins_mmgscw);
                else if (statusCode == 100019) message = resetPresenter.context.getString(R.string.lib_plugins_zhbcz);

                UnifyResetPwdActivity unifyResetPwdActivity = resetPresenter.activity;
                unifyResetPwdActivity.hideLoading();
                // The reset failure is reported through showMessage with type 1 instead of an
                // alert dialog, after loading is hidden.
                unifyResetPwdActivity.showMessage(1, unifyResetPwdActivity.getString(R.string.lib_plugins_mmczsb, StringUtils.concat(": ", message)));
                break;
        }
    }
}
