/*
 * The three outcomes a rewarded video ad reports to the code that shows it.
 */
package unnamed;

/** Follows a rewarded video ad: closed, failed or rewarded. */
public interface AdCallback {
    void onClose();

    void onFail();

    void onReward();
}
