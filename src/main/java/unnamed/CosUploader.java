/*
 * Starts a put of a local file to object storage and reports back through one UploadCallback. A
 * CosUploader instance forwards the byte progress, and a MultiCallback built with the key handles
 * completion. upload returns at once, because the put is asynchronous.
 */
package unnamed;

import android.content.Context;

import com.obvonor.tools.App;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;

/**
 * The plugin's upload helper over the COS client: stores a file under a key in the app's
 * storage. The callback hears the progress, then the key or a failure, on the upload's thread.
 */
public final class CosUploader implements CosXmlProgressListener {
    public final UploadCallback callback;

    public CosUploader(UploadCallback callback) {
        this.callback = callback;
    }

    public static void upload(Context context, File file, String key, UploadCallback callback) {
        // A new service is made for each upload, aimed at the app's server url joined with "/cos".
        CosXmlService service = new CosXmlService(context, UrlUtils.join(((App) context.getApplicationContext()).getServerUrl(), "/cos"));
        PutObjectRequest request = new PutObjectRequest(key, file.getAbsolutePath());
        request.setProgressListener(new CosUploader(callback));
        service.putObjectAsync(request, new MultiCallback(0, callback, key));
    }

    @Override
    public void onProgress(long complete, long target) {
        callback.onUploadProgress(complete, target);
    }
}
