/*
 * Mutable record whose constructor sets only state; every other field stays null or zero until a
 * caller fills it, and each backup URL sits beside its main URL.
 */
package unnamed;

/** An item of the material library: a stream with its icon. */
public final class MediaMaterial {
    public int state;
    public Object tag;
    public Long id;
    public int type;
    public int subType;
    public String name;
    public String iconUrl;
    public String iconBackupUrl;
    public String streamUrl;
    public String streamBackupUrl;
    public String author;

    public MediaMaterial(int state) {
        this.state = state;
    }
}
