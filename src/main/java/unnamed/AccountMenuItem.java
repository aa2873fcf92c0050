/*
 * Holds one account-center row: its id, its icon glyph and its title, all fixed at construction.
 */
package unnamed;

/** An entry of the account center: its id, its icon glyph and its title. */
public final class AccountMenuItem {
    public final int id;
    public final int icon;
    public final String title;

    public AccountMenuItem(int id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }
}
