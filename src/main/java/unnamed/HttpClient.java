/*
 * Posts a JSON body to a URL on a background executor with optional extra headers. The answer is
 * delivered on the main thread's handler through an HttpResult. Only HTTP 200 counts as success,
 * with the body parsed into a JSONObject; other codes send the raw text to onFailure, and
 * exceptions send code -1.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts JSON to the app's server off the UI thread and hands the answer to the callback on the UI
 * thread.
 */
public final class HttpClient implements Runnable {
    public static final AppLogger LOGGER = AppLogger.getLogger(HttpClient.class);
    /**
     * Applied to connecting and to reading separately, so a slow request can take up to about 30
     * seconds in total.
     */
    public static final int TIMEOUT_MS = 15000;

    public final String url;
    public final Map<String, String> headers;
    public final Map<String, Object> body;
    public final ApiCallback callback;

    public HttpClient(String url, Map<String, String> headers, Map<String, Object> body, ApiCallback callback) {
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.callback = callback;
    }

    /**
     * The header map is a raw Map; its keys and values are used as strings when the request is
     * built.
     */
    public static void post(String url, Map headers, Map<String, Object> body, ApiCallback callback) {
        TaskExecutor.execute(new HttpClient(url, headers, body, callback));
    }

    /** The envelope's status 0 means the server did what was asked. */
    public static boolean isSuccess(JSONObject response) {
        // getIntValue gives 0 for a missing key, so a non-null response without a status field
        // also counts as success.
        return response != null && response.getIntValue("status") == 0;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Set before the caller's headers, so a Content-Type entry in headers replaces this
            // one.
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream output = connection.getOutputStream();
            try {
                output.write(JSON.toJSONString(body).getBytes(StringUtils.DEFAULT_CHARSET));
            } finally {
                IoUtils.closeQuietly(output);
            }
            int code = connection.getResponseCode();
            // Codes of 400 and up carry their body on the error stream, which may be null, in
            // which case the text stays empty.
            InputStream input = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (input != null) {
                try {
                    IoUtils.copy(input, bytes);
                } finally {
                    IoUtils.closeQuietly(input);
                }
            }
            String text = new String(bytes.toByteArray(), StringUtils.DEFAULT_CHARSET);
            // Any code other than 200, including 201 or 204, is reported as a failure with the raw
            // text as response and a message such as "HTTP 404".
            if (code != HttpURLConnection.HTTP_OK) {
                MainThread.handler.post(new HttpResult(callback, code, text, "HTTP " + code));
                return;
            }
            // A body that is not a JSON object makes parseObject throw, which falls into the catch
            // below and is reported as code -1.
            MainThread.handler.post(new HttpResult(callback, 0, JSON.parseObject(text), null));
        } catch (Exception e) {
            LOGGER.debug(url + ": " + e);
            // String.valueOf turns a null exception message into "null", so the failure can never
            // be mistaken for success by HttpResult.
            MainThread.handler.post(new HttpResult(callback, -1, null, String.valueOf(e.getMessage())));
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for non-200 answers.
                connection.disconnect();
            }
        }
    }

    /** Delivers one answer on the UI thread: a success when message is null. */
    public static final class HttpResult implements Runnable {
        public final ApiCallback callback;
        public final int code;
        public final Object response;
        public final String message;

        public HttpResult(ApiCallback callback, int code, Object response, String message) {
            this.callback = callback;
            this.code = code;
            this.response = response;
            this.message = message;
        }

        @Override
        public void run() {
            // A null message is the only sign of success, so both failure paths must always pass a
            // non-null message.
            if (message == null) {
                callback.onSuccess(response);
            } else {
                callback.onFailure(code, response, message);
            }
        }
    }
}
