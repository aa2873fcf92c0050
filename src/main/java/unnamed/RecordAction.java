/*
 * Posts a delete request for one remote media task, with the device info and the signed-in account
 * id. It shows a loading state and leaves the answer to RequestCallback mode 0.
 */
package unnamed;

import com.obvonor.tools.activity.BWRecordsRemoteActivity;

import java.util.HashMap;

/** Deletes a remote task; the answer (RequestCallback mode 0) updates the list of activity. */
public final class RecordAction {
    public final BWRecordsRemoteActivity activity;
    public final BaseActivity host;

    public RecordAction(BWRecordsRemoteActivity activity, BaseActivity host) {
        this.activity = activity;
        this.host = host;
    }

    public void delete(Long id) {
        // A presenter with no view is built here just to supply the device info and the request
        // headers.
        BasePresenter presenter = new BasePresenter(2, activity.app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", presenter.getDeviceInfo());
        params.put("accountId", activity.app.user.id);
        params.put("id", id);
        activity.showLoading(com.obvonor.tools.watermarker.R.string.lib_common_jzz);
        // The id travels with the callback, so the answer can be matched to the task that was
        // deleted.
        HttpClient.post(UrlUtils.build(activity.app, new StringBuilder(), "/api/mediatask/delete"), presenter.getHeaders(), params,
                new RequestCallback(0, this, id));
    }
}
