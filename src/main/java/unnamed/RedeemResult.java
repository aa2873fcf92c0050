/*
 * Holds the rewards of a redeemed code as nullable Integer fields.
 */
package unnamed;

/** What a redeem code gave: VIP days and score, null when it gave none. */
public final class RedeemResult {
    public Integer vipDays;
    public Integer earnScore;
}
