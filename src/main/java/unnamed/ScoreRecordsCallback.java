/*
 * Hands a page of the score history to the caller, with a success flag.
 */
package unnamed;

/** Receives a page of the score history; null when the request failed. */
public interface ScoreRecordsCallback {
    void onResult(ScoreRecordPage page, boolean success);
}
