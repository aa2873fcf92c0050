/*
 * success tells which of the two the result holds: seconds or text.
 */
package unnamed;

/** Receives the cooldown in seconds of a sent verification code, or the error text. */
public interface CodeSendCallback {
    void onResult(Object result, boolean success);
}
