/*
 * Serves as the single row type of both record lists, so each row fills only the fields of its
 * kind and leaves the rest at their defaults.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * A record row. A local record is one row of the history table t_task (a watermarked image:
 * its settings, source and output); a remote record is one media task of the server. Header and
 * ad rows of the record lists carry only viewType and label.
 */
public class RecordItem extends ListItem {
    /**
     * A Long, so a row can carry no id at all; remote rows pass it to the delete request.
     */
    public Long id;
    public Date created;
    /** The day of a header row. */
    public String label;
    public String name;
    public String status;

    // A local record: the history row that the watermark job writes.
    public int type;
    public String text;
    public int fontSize;
    public String color;
    public int alpha;
    public int angle;
    public int positionMode;
    public int x;
    public int y;
    public File sourceFile;
    /** The output image. */
    public File file;
    /** The output as a document uri with its name, when it is not a plain file. */
    public MultiCallback source;
    public File watermarkFile;
    public File fontFile;

    // Details a record may carry beside its file.
    public int width;
    public int height;
    public long fileSize;
    public String format;
    public int quality;
    public int mediaType;
    public String thumbnail;
    public String remark;
    public Date updateTime;

    // A remote record: the server's media task.
    public int state;
    public Object tag;
    public boolean selected;
    public String action;
    /**
     * Holds MediaInput items; RemoteRecordAdapter takes the first one's path for the row name.
     */
    public ArrayList inputs;
    /**
     * Holds MediaOutput items; the first one gives the row image url and the file to download.
     */
    public ArrayList outputs;

    public RecordItem() {
    }

    /**
     * Sets only state; every other field keeps its default.
     */
    public RecordItem(int state) {
        this.state = state;
    }
}
