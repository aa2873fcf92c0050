/*
 * Runnable that acts on its payload according to kind. Kind 1 re-enables the inputs of a
 * BWWatermarkActivity and hides its loading indicator. Kind 19 recreates the pinned shadow of a
 * PinnedSectionListView. Kind 20 reads every t_task row into a RecordItem list, newest first, and
 * passes the list to the record activity. Any other kind does nothing.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import com.obvonor.tools.App;
import com.obvonor.tools.activity.BWRecordActivity;
import com.obvonor.tools.activity.BWWatermarkActivity;
import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.common.widgets.PinnedSectionListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public Object payload;

    public TaskRunnable2(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The payload must have the type that its kind expects, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 1:
                ((BWWatermarkActivity) this.payload).setInputsEnabled(true);
                ((BWWatermarkActivity) this.payload).hideLoading();
                return;
            case 19:
                ((PinnedSectionListView) this.payload).recreatePinnedShadow();
                return;
            case 20:
                // The presenter supplies both the activity that shows the result and the App that
                // holds the database.
                RecordPresenter presenter = (RecordPresenter) this.payload;
                BWRecordActivity recordActivity = presenter.activity;
                App app = presenter.context;
                SQLiteDatabase database = app.database;
                ArrayList tasks = new ArrayList();
                // The rows are sorted by created, descending, so the newest task comes first in
                // the list.
                Cursor cursor = database.rawQuery("select * from t_task order by created desc", null);
                while (cursor.moveToNext()) {
                    String srcPath = CursorUtils.getString(cursor, "src_file");
                    String targetPath = CursorUtils.getString(cursor, "target_file");
                    String waterImagePath = CursorUtils.getString(cursor, "water_image_file");
                    String fontPath = CursorUtils.getString(cursor, "font");
                    RecordItem record = new RecordItem();
                    record.id = CursorUtils.getLong(cursor, "id");
                    record.type = CursorUtils.getInt(cursor, "water_type");
                    record.text = CursorUtils.getString(cursor, "text");
                    record.fontSize = CursorUtils.getInt(cursor, "text_size");
                    record.color = CursorUtils.getString(cursor, "text_color");
                    record.alpha = CursorUtils.getInt(cursor, "transparent");
                    record.angle = CursorUtils.getInt(cursor, "angle");
                    record.positionMode = CursorUtils.getInt(cursor, "position_type");
                    record.x = CursorUtils.getInt(cursor, "x_pos");
                    record.y = CursorUtils.getInt(cursor, "y_pos");
                    // The created column must be non-null, because the boxed Long is unboxed here.
                    record.created = new Date(CursorUtils.getLong(cursor, "created").longValue());
                    if (StringUtils.isNotEmpty(srcPath)) {
                        if (srcPath.startsWith("file://")) {
                            srcPath = Uri.parse(srcPath).getPath();
                        }
                        if (srcPath.startsWith("/")) {
                            record.sourceFile = new File(srcPath);
                        } else {
                            DocumentResolver.resolve(app, Uri.parse(srcPath));
                        }
                    }
                    if (StringUtils.isNotEmpty(targetPath)) {
                        if (targetPath.startsWith("file://")) {
                            targetPath = Uri.parse(targetPath).getPath();
                        }
                        if (targetPath.startsWith("/")) {
                            record.file = new File(targetPath);
                        } else {
                            // Only for the target column is the resolved value kept, in
                            // record.source.
                            record.source = DocumentResolver.resolve(app, Uri.parse(targetPath));
                        }
                    }
                    if (StringUtils.isNotEmpty(waterImagePath)) {
                        if (waterImagePath.startsWith("file://")) {
                            waterImagePath = Uri.parse(waterImagePath).getPath();
                        }
                        if (waterImagePath.startsWith("/")) {
                            record.watermarkFile = new File(waterImagePath);
                        } else {
                            DocumentResolver.resolve(app, Uri.parse(waterImagePath));
                        }
                    }
                    if (StringUtils.isNotEmpty(fontPath)) {
                        if (fontPath.startsWith("file://")) {
                            fontPath = Uri.parse(fontPath).getPath();
                        }
                        if (fontPath.startsWith("/")) {
                            record.fontFile = new File(fontPath);
                        } else {
                            DocumentResolver.resolve(app, Uri.parse(fontPath));
                        }
                    }
                    tasks.add(record);
                }
                // The cursor is closed before any UI call, once every row has been read.
                cursor.close();
                // For an empty table, a toast with the zwlsjl string is shown.
                if (tasks.size() <= 0) {
                    recordActivity.showToast(recordActivity.getString(R.string.zwlsjl));
                }
                // The list is still handed over through runOnUi even when it is empty, and
                // hideLoading is called afterwards in every case.
                recordActivity.runOnUi(new TaskRunnable(10, recordActivity, tasks));
                recordActivity.hideLoading();
                return;
        }
    }
}
