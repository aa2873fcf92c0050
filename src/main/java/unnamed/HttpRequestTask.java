/*
 * Runnable with two modes chosen by the constructor. Kind 0 performs an HTTP request and reports
 * the result to a RequestCallback. Kind 1 forwards a media load error to the dispatcher owner's
 * listener. Both constructors fill the same generic fields, so each field's meaning depends on
 * kind, and run casts them back to match.
 */
package unnamed;

import android.util.Pair;

import com.google.android.gms.internal.ads.zzgfn;
import com.google.android.gms.internal.ads.zznq;
import com.google.android.gms.internal.ads.zzxf;
import com.google.android.gms.internal.ads.zzxk;
import com.google.android.gms.internal.ads.zzxo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;

public final class HttpRequestTask implements Runnable {
  /**
   * 0 from the request constructor and 1 from the load-error constructor; run sends any non-zero
   * value down the error path.
   */
  public final int kind;
  public final Object primary;
  public final Object secondary;
  public final Object quaternary;
  /**
   * Holds the request body bytes for kind 0 and the IOException for kind 1.
   */
  public final Serializable payload;
  /**
   * For kind 1 this holds wasCanceled, not a body flag.
   */
  public final boolean hasBody;
  public final Object tertiary;

  public HttpRequestTask(zzgfn config, String url, RequestCallback callback,
      boolean hasBody, String contentType, byte[] body) {
    this.kind = 0;
    this.primary = config;
    this.secondary = url;
    this.quaternary = callback;
    this.hasBody = hasBody;
    this.tertiary = contentType;
    this.payload = body;
  }

  public HttpRequestTask(EventRelay dispatcher, Pair ids, zzxf loadEventInfo,
      zzxk mediaLoadData, IOException error, boolean wasCanceled) {
    this.kind = 1;
    this.primary = dispatcher;
    this.secondary = ids;
    this.tertiary = loadEventInfo;
    this.quaternary = mediaLoadData;
    this.payload = error;
    this.hasBody = wasCanceled;
  }

  @Override
  public final void run() {
    // Kind 0 performs an HTTP request; any other kind forwards a load error.
    switch (this.kind) {
      case 0: {
        zzgfn config = (zzgfn) this.primary;
        String url = (String) this.secondary;
        byte[] body = (byte[]) this.payload;
        RequestCallback callback = (RequestCallback) this.quaternary;

        HttpURLConnection conn = null;
        try {
          conn = (HttpURLConnection) URI.create(url)
              .toURL()
              .openConnection();

          // The connection is wrapped in a SwitchTask with code 27 and added as a listener on the
          // callback's pending task, when one exists, to run on the config's executor.
          SwitchTask cancelListener = new SwitchTask(27, conn);
          ExecutorService executor = config.a;
          ListenableTask async = callback.pendingTask;
          if (async != null) {
            async.addListener(cancelListener, executor);
          }

          conn.setRequestProperty("User-Agent", config.b);

          // The same value serves as both the connect timeout and the read timeout.
          int timeoutMillis = (int) config.c;
          conn.setConnectTimeout(timeoutMillis);
          conn.setReadTimeout(timeoutMillis);

          // With a body the method becomes POST and the bytes are written before the status is
          // read. Without one the HttpURLConnection default, GET, is used.
          if (this.hasBody) {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            String contentType = (String) this.tertiary;
            if (contentType != null) {
              conn.setRequestProperty("Content-Type", contentType);
            }
            try (BufferedOutputStream out = new BufferedOutputStream(
                conn.getOutputStream())) {
              // The stream is closed after the write, so the body is complete before
              // getResponseCode is called.
              out.write(body);
            }
          }

          int statusCode = conn.getResponseCode();

          byte[] responseBody;
          // Statuses of 400 and above are read from the error stream, which can be null, e.g. when
          // the server sent no body; a null stream yields an empty array.
          try (InputStream inputStream = (statusCode < 400)
                  ? conn.getInputStream()
                  : conn.getErrorStream();
              ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
            if (inputStream == null) {
              responseBody = new byte[0];
            } else {
              byte[] chunk = new byte[4096];
              int bytesRead;
              // Copies in 4096-byte chunks until read returns -1.
              while ((bytesRead = inputStream.read(chunk)) != -1) {
                buffer.write(chunk, 0, bytesRead);
              }
              responseBody = buffer.toByteArray();
            }
          }

          // This call sits inside the try, so an exception thrown by onResponse is also passed to
          // onFailure.
          callback.onResponse(new ResponseData(statusCode, responseBody));
        } catch (SocketTimeoutException e) {
          // Socket timeouts are rewrapped as TimeoutException carrying the original message; any
          // other throwable is passed on as it is.
          callback.onFailure(new TimeoutException("Timeout: " + e.getMessage()));
        } catch (Throwable t) {
          callback.onFailure(t);
        } finally {
          if (conn != null) {
            // Once the connection is opened, it is disconnected on every path, whether the request
            // succeeds or fails.
            conn.disconnect();
          }
        }
        return;
      }
      default: {
        EventRelay dispatcher = (EventRelay) this.primary;
        Pair ids = (Pair) this.secondary;
        // The pair holds the media item index first and the period id second.
        int mediaItemIndex = ((Integer) ids.first).intValue();
        zzxo mediaPeriodId = (zzxo) ids.second;
        zzxf loadEventInfo = (zzxf) this.tertiary;
        zzxk mediaLoadData = (zzxk) this.quaternary;
        IOException error = (IOException) this.payload;
        boolean wasCanceled = this.hasBody;
        // The owner's listener is cast to zznq and receives all six values in constructor order.
        zznq listener = (zznq) dispatcher.owner.listener;
        listener.zzal(mediaItemIndex, mediaPeriodId, loadEventInfo,
            mediaLoadData, error, wasCanceled);
      }
    }
  }
}
