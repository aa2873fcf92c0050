/*
 * Holds one page of the score history, with the total page count for paging.
 */
package unnamed;

import java.util.ArrayList;

/** A page of the score history. */
public final class ScoreRecordPage {
    public int totalPages;
    public ArrayList records;
}
