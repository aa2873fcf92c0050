/*
 * Holds a tile's fixed data: id picks the click action (1 to 3 the jobs, 9998 the tutorial), and
 * the other ints are resource ids that the adapter applies.
 */
package unnamed;

/** A tile of the main menu; vip marks a feature that only VIP members can use. */
public final class MainMenuItem {
    public final boolean vip;
    public final int id;
    public final int icon;
    public final int title;
    public final int desc;
    public final int background;

    public MainMenuItem(boolean vip, int id, int icon, int title, int desc, int background) {
        this.vip = vip;
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.background = background;
    }
}
