/*
 * Lets a redeem request report a code check and a redeem result through separate methods.
 */
package unnamed;

/** Receives the status of a redeem-code check and the result of a redeem. */
public interface RedeemCallback {
    void onStatus(Integer status, boolean success);

    void onRedeem(int status, RedeemResult result, boolean success);
}
