/*
 * Handles a file chosen from the remote records list according to the action code given at
 * construction. Code 0 opens the file in another app or hands it to a FileJob in mode 1. Code 1
 * shows its path relative to external storage, code 2 runs a FileJob in mode 0, and code 3 shows a
 * watermark options menu. Any other code opens the dewatermark screen and closes the current one.
 * Every branch checks the helper's shouldSkip, and codes 2 and above also check shouldSkipEdit,
 * doing nothing when either returns true.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.obvonor.tools.activity.BWRecordsRemoteActivity;
import com.obvonor.tools.watermarker.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class FileActionListener implements FileCallback {
  public final int action;
  public final RemoteRecordsHelper host;

  public FileActionListener(RemoteRecordsHelper host, int action) {
    this.action = action;
    this.host = host;
  }

  @Override
  public final void onFile(File file) {
    switch (this.action) {
      case 0: {
        RemoteRecordsHelper helper = this.host;
        // The event is logged before the skip check, so it fires even for a file that is then
        // skipped.
        EventTracker.getInstance().track(helper.activity, "point_171");

        if (helper.shouldSkip(file)) {
          return;
        }
        // Files that need no processing are opened directly; others show the loading indicator and
        // go to a FileJob in mode 1 on TaskExecutor.
        if (!FileUtils.requiresProcessing(file.getName())) {
          EventTracker.getInstance().track(helper.activity, "point_171");
          if (!helper.shouldSkip(file)) {
            // The URI comes from the app's FileProvider authority, so the receiving app gets a
            // content URI rather than a raw file path.
            Uri uri = FileProvider.getUriForFile(helper.context,
                helper.activity.getString(R.string.file_provider_authorities),
                file);
            try {
              String ext = FileUtils.getExtension(file.getName());
              // The MIME type is chosen from the extension: the video, audio and image sets are
              // tried first, then extensions ending in .zip or .txt, else the wildcard type. For
              // example, an extension in none of the sets that ends with .txt opens as text/plain.
              if (FileUtils.VIDEO_EXTENSIONS.contains(ext)) {
                IntentUtils.openWith("video/*", uri, helper.activity);
              } else if (FileUtils.AUDIO_EXTENSIONS.contains(ext)) {
                IntentUtils.openWith("audio/*", uri, helper.activity);
              } else if (FileUtils.IMAGE_EXTENSIONS.contains(ext)) {
                IntentUtils.openWith("image/*", uri, helper.activity);
              } else if (StringUtils.isNotEmpty(ext) && ext.trim()
                  .toLowerCase()
                  .endsWith(".zip")) {
                IntentUtils.openWith("application/zip", uri, helper.activity);
              } else if (StringUtils.isNotEmpty(ext) && ext.trim()
                  .toLowerCase()
                  .endsWith(".txt")) {
                IntentUtils.openWith("text/plain", uri, helper.activity);
              } else {
                IntentUtils.openWith("*/*", uri, helper.activity);
              }
            } catch (Exception e) {
              // A failure while opening is only printed; onFileOpened still runs afterwards.
              e.printStackTrace();
            }
            helper.activity.onFileOpened();
          }
        } else {
          helper.activity.showLoading();
          TaskExecutor.execute(new FileJob(helper, file, 1));
        }
        return;
      }
      case 1: {
        RemoteRecordsHelper helper = this.host;
        EventTracker.getInstance().track(helper.activity, "point_173");

        if (helper.shouldSkip(file)) {
          return;
        }

        String absolutePath = file.getAbsolutePath();
        String prefix = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
        // Strips the external storage root, e.g. root /storage/emulated/0 and file
        // /storage/emulated/0/Movies/a.mp4 give /Movies/a.mp4.
        String relativePath = absolutePath.replace(prefix, "");

        String decodedPath = relativePath;
        try {
          // Decoding turns escapes such as %20, and any plus sign, into spaces; if a malformed
          // escape makes it throw, the undecoded relative path is shown.
          decodedPath = URLDecoder.decode(relativePath, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
          e.printStackTrace();
        }

        BWRecordsRemoteActivity activity = helper.activity;
        activity.showAlert(activity.getString(R.string.bclj), decodedPath,
            activity.getString(R.string.qd), null);
        return;
      }
      case 2: {
        if (!this.host.shouldSkip(file) && !this.host.shouldSkipEdit(file)) {
          this.host.activity.showLoading();
          TaskExecutor.execute(new FileJob(this.host, file, 0));
        }
        return;
      }
      case 3: {
        RemoteRecordsHelper helper = this.host;
        if (helper.shouldSkip(file) || helper.shouldSkipEdit(file)) {
          return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
        // Taps on the menu items are handled by a SwitchClickListener with code 4, bound to this
        // helper and file.
        builder.setItems(R.array.watermark_items, new SwitchClickListener(4, helper, file));
        builder.setNegativeButton(R.string.qx, null).show();
        return;
      }
      default: {
        RemoteRecordsHelper helper = this.host;
        BWRecordsRemoteActivity activity = helper.activity;
        if (!helper.shouldSkip(file) && !helper.shouldSkipEdit(file)) {
          Intent intent = new Intent(activity, BWDewatermarkActivity.class);
          // The absolute path goes in the KSFP extra, and the current activity finishes so it
          // leaves the back stack.
          intent.putExtra("KSFP", file.getAbsolutePath());
          activity.startActivity(intent);
          activity.finish();
        }
      }
    }
  }
}
