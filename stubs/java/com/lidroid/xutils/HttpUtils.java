// Stand-in for xUtils' HttpUtils: sends a POST with HttpURLConnection on a background thread,
// carrying the params' files as multipart/form-data, and reports onStart, onLoading while the body
// is written, then onSuccess with the body as a String or onFailure, all on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HttpUtils {
    private static final int TIMEOUT = 15000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * xUtils' send returns an HttpHandler that can cancel the request; this returns nothing, so a
     * request once sent cannot be stopped.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url,
                         final RequestParams params, final RequestCallBack<T> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = execute(method, url, params, callBack);
                    mainHandler.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>((T) body));
                        }
                    });
                } catch (final HttpException e) {
                    fail(callBack, e);
                } catch (final Exception e) {
                    fail(callBack, new HttpException(e));
                }
            }
        }, "HttpUtils").start();
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage() != null ? e.getMessage() : String.valueOf(e.getCause()));
            }
        });
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params,
                           final RequestCallBack<?> callBack) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setUseCaches(false);
            conn.setRequestMethod(method.name());
            writeMultipart(conn, params, callBack);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpException("HTTP " + code + " " + conn.getResponseMessage());
            }
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private void writeMultipart(HttpURLConnection conn, RequestParams params,
                                final RequestCallBack<?> callBack) throws Exception {
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        List<byte[]> heads = new ArrayList<byte[]>();
        List<File> files = new ArrayList<File>();
        if (params != null) {
            for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
                File f = e.getValue();
                if (f == null || !f.isFile()) {
                    throw new HttpException("no such file: " + f);
                }
                String type = URLConnection.guessContentTypeFromName(f.getName());
                String head = "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                        + f.getName() + "\"\r\n"
                        + "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n";
                heads.add(head.getBytes("UTF-8"));
                files.add(f);
            }
        }
        byte[] tail = ("--" + boundary + "--\r\n").getBytes("UTF-8");
        byte[] crlf = "\r\n".getBytes("UTF-8");
        long total = tail.length;
        for (int i = 0; i < files.size(); i++) {
            total += heads.get(i).length + files.get(i).length() + crlf.length;
        }

        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(total);
        OutputStream out = conn.getOutputStream();
        long sent = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        for (int i = 0; i < files.size(); i++) {
            out.write(heads.get(i));
            sent += heads.get(i).length;
            InputStream in = new FileInputStream(files.get(i));
            try {
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    sent += n;
                    int percent = (int) (sent * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        loading(callBack, total, sent);
                    }
                }
            } finally {
                in.close();
            }
            out.write(crlf);
            sent += crlf.length;
        }
        out.write(tail);
        out.flush();
        out.close();
        loading(callBack, total, total);
    }

    private void loading(final RequestCallBack<?> callBack, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Progress is reported only for the upload and always with isUploading true;
                // xUtils' HttpUtils also reports download progress, with false.
                callBack.onLoading(total, current, true);
            }
        });
    }

    private static String readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
