package unnamed;

/** Follows a rewarded video ad: closed, failed or rewarded. */
public interface AdCallback {
    AppLogger LOG = AppLogger.getLogger(AdCallback.class);

    void onClose();

    void onFail();

    void onReward();
}
