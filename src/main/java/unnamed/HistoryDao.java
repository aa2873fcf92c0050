/*
 * Wraps an open SQLCipher database for the t_task watermark history table. createSchema runs the
 * statements of the raw schema resource once the database is open, before any insert or delete.
 * insert writes every setting of a RecordItem in one statement, and delete removes a row by id.
 */
package unnamed;

import android.content.Context;

import com.obvonor.tools.watermarker.R;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/** The watermark history: one t_task row per image the watermark job wrote. */
public final class HistoryDao {
    public final SQLiteDatabase database;

    public HistoryDao(SQLiteDatabase database) {
        this.database = database;
    }

    /** Creates the tables of res/raw/schema.sql that do not exist yet. */
    public static void createSchema(Context context, SQLiteDatabase database) {
        InputStream input = context.getResources().openRawResource(R.raw.schema);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // The whole resource is read into memory first, because it is split into statements
            // only after reading.
            IoUtils.copy(input, bytes);
        } catch (IOException e) {
            throw new IllegalStateException("schema", e);
        } finally {
            IoUtils.closeQuietly(input);
        }
        // Statements are cut at every ";", so the schema file must not use a semicolon inside a
        // single statement.
        for (String statement : new String(bytes.toByteArray(), StringUtils.DEFAULT_CHARSET).split(";")) {
            // Skips the blank piece after the last semicolon, and any empty ones between.
            if (statement.trim().length() > 0) {
                database.execSQL(statement);
            }
        }
    }

    /** Stores a record; its created time is now when it has none. */
    public void insert(RecordItem record) {
        // This sets created on the caller's record object, so after insert the record carries the
        // same time that was stored.
        if (record.created == null) {
            record.created = new Date();
        }
        // Values bind by position, so the array order must match the column list exactly; created
        // is stored as epoch milliseconds from getTime.
        database.execSQL("insert into t_task (water_type, text, text_size, text_color, transparent, angle, position_type,"
                        + " x_pos, y_pos, created, src_file, target_file, water_image_file, font) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{record.type, record.text, record.fontSize, record.color, record.alpha, record.angle, record.positionMode,
                        record.x, record.y, record.created.getTime(), path(record.sourceFile), path(record.file),
                        path(record.watermarkFile), path(record.fontFile)});
    }

    public void delete(Long id) {
        database.execSQL("delete from t_task where id = ?", new Object[]{id});
    }

    /**
     * Missing files are stored as SQL NULL rather than as an empty path.
     */
    public static String path(java.io.File file) {
        return file == null ? null : file.getAbsolutePath();
    }
}
