/*
 * Empty default bodies let each subclass override only the method its service calls.
 */
package unnamed;

/**
 * The answer of a plugin service. Each service reports through the method that fits its result:
 * a media output, a value with a success flag, or a result code.
 */
public abstract class ResultCallback {
    public void onComplete(boolean success, MediaOutput output) {
    }

    public void onResult(Object data, boolean success) {
    }

    public void onResult(int code) {
    }
}
