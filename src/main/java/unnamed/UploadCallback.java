/*
 * Two callbacks for an upload: one reports the bytes sent so far out of the total, the other the
 * outcome.
 */
package unnamed;

/** Follows an upload: its progress, then the stored key or a failure. */
public interface UploadCallback {
    void onUploadResult(String key, boolean success);

    void onUploadProgress(long uploaded, long total);
}
