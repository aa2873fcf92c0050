/*
 * A single-method callback for answers that come back as text.
 */
package unnamed;

/** Receives a text answer; null when the request failed. */
public interface TextCallback {
    void onResult(String text);
}
