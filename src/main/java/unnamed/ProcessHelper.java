/*
 * Runs the two uploads of a dewatermark one after the other. maskFile is the state shared between
 * process and the source upload's callback, so process must run first. Progress and the final
 * outcome are both handed to MultiCallback instances.
 */
package unnamed;

import com.obvonor.tools.App;
import com.obvonor.tools.activity.BWDewatermarkActivity;

import java.io.File;
import java.util.UUID;

/**
 * The presenter of the dewatermark screen: uploads the image, then its mask, and the mask's
 * upload callback (MultiCallback) asks the server to remove the masked watermark.
 */
public final class ProcessHelper extends BasePresenter<BWDewatermarkActivity> implements UploadCallback {
    /**
     * Set by process and read when the source upload finishes.
     */
    public File maskFile;

    public ProcessHelper(int flag, App context, BWDewatermarkActivity activity) {
        super(flag, context, activity);
    }

    public void process(File sourceFile, File maskFile) {
        this.maskFile = maskFile;
        CosUploader.upload(context, sourceFile, newKey(sourceFile), this);
    }

    /** The source is stored: its key becomes the task's input, and the mask goes next. */
    @Override
    public void onUploadResult(String key, boolean success) {
        // The callback carries the source key, so the step after the mask upload knows both stored
        // objects.
        MultiCallback maskCallback = new MultiCallback(0, key, this);
        if (success) {
            CosUploader.upload(context, maskFile, newKey(maskFile), maskCallback);
        } else {
            // A failed source upload is reported as a failed mask upload, so both failures end in
            // the same MultiCallback path.
            maskCallback.onUploadResult(null, false);
        }
    }

    @Override
    public void onUploadProgress(long uploaded, long total) {
        // Progress of the source upload goes through a fresh MultiCallback that has no source key.
        new MultiCallback(0, null, this).onUploadProgress(uploaded, total);
    }

    public String newKey(File file) {
        // Every call gives a new key: "uploads/", the installation id, "/", a random UUID, then
        // the extension as FileUtils returns it.
        return "uploads/" + context.getInstallationId() + "/" + UUID.randomUUID() + FileUtils.getExtension(file.getName());
    }
}
