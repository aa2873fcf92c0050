/*
 * Base row type; ItemBinder reads viewType from it to choose the layout.
 */
package unnamed;

/** A row of a multi-type list: viewType picks its layout in the adapter. */
public class ListItem {
    public int viewType;
}
