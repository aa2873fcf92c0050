/*
 * Hands a loaded page of records to the caller, with a flag saying whether more pages follow.
 */
package unnamed;

import java.util.List;

/** Receives a loaded page of records. */
public interface RecordLoadCallback {
    void onDataLoaded(List records, boolean hasMore);
}
