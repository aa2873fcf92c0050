package unnamed;

/**
 * The store's in-app review flow. The store service is not part of this build: the flow ends at
 * once without a review, as it does when the store declines to show one.
 */
public final class ReviewClient {
    /**
     * The listener is called at once, on the caller's thread, with false, so ReviewListener stores
     * nothing and passes on a false result.
     */
    public void requestReview(ReviewListener listener) {
        listener.onReviewFlowFinished(false);
    }
}
