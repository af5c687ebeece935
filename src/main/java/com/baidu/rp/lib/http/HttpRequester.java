/*
 * Runs HTTP GET and POST requests on a shared pool of background threads and delivers each outcome
 * to a RequestCallback on the main thread. get and post go through send. send calls open to build
 * the connection and write any body, then reads the status and body and posts either onResponse or
 * onFailure to the main-looper handler. Timeout and user agent are per instance and are read when
 * the background task opens the connection. The static resolve can rewrite every URL toward a base
 * taken from a system property.
 */
package com.baidu.rp.lib.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests on background threads and calls back on the main thread.
 *
 * <p>The system property {@value #SERVER_PROPERTY}, when set to a base URL such as
 * http://127.0.0.1:8089, sends every request there instead of to the host the code names: the
 * request for http://host/path?query goes to base/host/path?query.
 */
public class HttpRequester {

    public static final String SERVER_PROPERTY = "dict.server";

    /**
     * The cached pool starts a thread for each concurrent request and reuses idle ones. The
     * threads are daemons, so they do not keep the JVM alive, for example in JVM tests.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });

    /**
     * Because the handler is bound to the main looper, callbacks run on the main thread no matter
     * which thread called get or post.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This value is in milliseconds and is used for both the connect timeout and the read timeout.
     * The default is 20 s.
     */
    private int timeout = 20000;
    private String userAgent;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void get(String url, RequestParams params, RequestCallback callback) {
        send(url, params, callback, false);
    }

    public void request(String url, RequestParams params, RequestCallback callback) {
        get(url, params, callback);
    }

    public void post(String url, RequestParams params, RequestCallback callback) {
        send(url, params, callback, true);
    }

    static String resolve(String url) {
        String base = System.getProperty(SERVER_PROPERTY);
        int hostStart = url.indexOf("://");
        // The URL is returned unchanged when the property is unset or empty, or when the URL has
        // no "://".
        if (base == null || base.isEmpty() || hostStart < 0) {
            return url;
        }
        return base.replaceAll("/+$", "") + "/" + url.substring(hostStart + 3);
    }

    private void send(final String url, final RequestParams params, final RequestCallback callback,
            final boolean post) {
        EXECUTOR.execute(() -> {
            // If open or reading throws, status stays 0 and body stays null, so onFailure receives
            // null content.
            int status = 0;
            String body = null;
            Throwable error = null;
            try {
                HttpURLConnection conn = open(url, params, post);
                status = conn.getResponseCode();
                // For status 400 and above the body comes from the error stream. When that stream
                // is null, the body becomes "".
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                body = in == null ? "" : readAll(in);
                conn.disconnect();
                // Any status outside 2xx, including 3xx, is a failure, but its body still goes
                // along. For example, a 404 gives onFailure(IOException("HTTP 404"), body).
                if (status < 200 || status >= 300) {
                    error = new IOException("HTTP " + status);
                }
            } catch (IOException e) {
                error = e;
            }
            // Effectively final copies are needed for the main-thread lambda.
            final int code = status;
            final String content = body;
            final Throwable failure = error;
            mainHandler.post(() -> {
                if (failure == null) {
                    callback.onResponse(code, content);
                } else {
                    callback.onFailure(failure, content);
                }
            });
        });
    }

    /**
     * For GET, the encoded fields are appended to the URL. For POST, they become a form-encoded
     * body, or multipart parts when files are present.
     */
    private HttpURLConnection open(String url, RequestParams params, boolean post) throws IOException {
        String query = params == null ? "" : params.toString();
        String target = resolve(url);
        // Example: "h/p?a=1" with query "b=2" becomes "h/p?a=1&b=2". "h/p" becomes "h/p?b=2", and
        // "h/p?" becomes "h/p?b=2".
        if (!post && !query.isEmpty()) {
            target += (target.endsWith("?") || target.endsWith("&")) ? query
                    : (target.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        if (userAgent != null) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
        if (!post) {
            // A GET is returned without connecting; getResponseCode in send opens the connection.
            return conn;
        }
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        // Without files, the fields go as one UTF-8 form body, the same text that would form a GET
        // query.
        if (params == null || params.files.isEmpty()) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(query.getBytes("UTF-8"));
            }
            return conn;
        }
        // A random UUID serves as the boundary, so it is unlikely to appear inside field values or
        // file bytes.
        String boundary = UUID.randomUUID().toString();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            // Text fields are written first, then files, each in insertion order. Field values are
            // written as they are, without URL encoding.
            for (Map.Entry<String, String> e : params.fields.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, RequestParams.FilePart> e : params.files.entrySet()) {
                RequestParams.FilePart part = e.getValue();
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.contentType
                        + "\r\n\r\n").getBytes("UTF-8"));
                // Each part's stream is read to its end here and then closed, so the same
                // RequestParams with files cannot be sent a second time.
                copy(part.stream, out);
                part.stream.close();
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing delimiter ends with "--" after the boundary.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        return conn;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        in.close();
        // The body is always decoded as UTF-8, whatever charset the response declares.
        return out.toString("UTF-8");
    }
}
