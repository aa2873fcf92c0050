/*
 * Stand-in for the Tencent COS client (com.tencent.cos.xml), which is not on the registries this
 * project uses. It stores objects with an HTTP PUT of the file to <endpoint>/<key> on the app's
 * own server (the stub server in stubs/server) instead of a COS bucket, and reports through the
 * same listener types.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class CosXmlService {
    public final Context context;
    public final String endpoint;

    public CosXmlService(Context context, String endpoint) {
        this.context = context;
        this.endpoint = endpoint.endsWith("/") ? endpoint : endpoint + "/";
    }

    /** Uploads on a new thread; the listeners are called on that thread. */
    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onSuccess(request, putObject(request));
                } catch (CosXmlServiceException e) {
                    listener.onFail(request, null, e);
                } catch (Exception e) {
                    listener.onFail(request, new CosXmlClientException(e.getMessage()), null);
                }
            }
        }, "cos-upload").start();
    }

    public CosXmlResult putObject(PutObjectRequest request) throws Exception {
        File file = new File(request.srcPath);
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + request.cosPath).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(file.length());
        InputStream input = new FileInputStream(file);
        try {
            OutputStream output = connection.getOutputStream();
            byte[] buffer = new byte[16384];
            long sent = 0;
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                sent += read;
                if (request.progressListener != null) {
                    request.progressListener.onProgress(sent, file.length());
                }
            }
            output.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED) {
                throw new CosXmlServiceException("HTTP " + code);
            }
            return new CosXmlResult();
        } finally {
            input.close();
            connection.disconnect();
        }
    }
}
