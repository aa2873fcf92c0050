/*
 * The base for callbacks of server requests. Because onSuccess receives any envelope,
 * implementations must check its status themselves.
 */
package unnamed;

/**
 * The answer to a request to the app's server. onSuccess gets the parsed JSON envelope
 * {status, msg, data} whatever its status; onFailure gets a transport or HTTP error.
 */
public abstract class ApiCallback {
    public abstract void onSuccess(Object response);

    public abstract void onFailure(int code, Object response, String message);
}
