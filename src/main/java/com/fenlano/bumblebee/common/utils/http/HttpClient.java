/*
 * Sends the app's server requests over HttpURLConnection on ThreadPool workers and posts every
 * result to the main thread through MAIN. request looks up the request class with find, records a
 * fresh token object in PENDING, fetches the body with send and parses the envelope. deliver calls
 * back only if that token is still the newest one for the code. get and cancel work on the same
 * PENDING map. download and clearDownload share DOWNLOADS, which hands out task ids and lets only
 * one download run per url.
 */
package com.fenlano.bumblebee.common.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.request.IRequest;
import com.norvarel.framework.router.Router;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the app's requests to its server. A request code names the request class registered for
 * it ({@link HttpAnnotation}, from the module table); the answer {"code", "message", "data"} is
 * parsed by that class and handed back on the main thread.
 */
public class HttpClient {

    /**
     * Handler on the main looper: all request callbacks, progress reports and download ends go
     * through it, so listeners always run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The newest call of each request code; an answer for an older or cancelled call is dropped.
     */
    private static final Map<Integer, Object> PENDING = new HashMap<>();

    /**
     * The result of a request: success is false when the server can't be reached, answers with an
     * HTTP error, or sends what doesn't parse; code is the server's code and data the parsed model.
     */
    public interface HttpCallback {
        /**
         * success is true whenever an envelope was read, even if code is an error code. code is -1
         * when the call failed or the answer had no "code". data is null when "data" was missing
         * or JSON null.
         */
        void onResponse(boolean success, int code, int requestCode, String msg, Object data);
    }

    /**
     * Sends the request registered under the code with the parameters: GET with a query, or POST
     * with a form when the request class says so.
     */
    public static void request(Context context, final int requestCode, final List<NameValueUtils.NameValuePair> params, final HttpCallback callback) {
        // find runs on the calling thread, so an unregistered code throws IllegalArgumentException
        // to the caller before anything is recorded or sent.
        final IRequest request = find(requestCode);
        // A new identity token for this call. deliver compares it by reference, so a later call
        // with the same code makes this one stale. Example: calls A then B for 10005; A's answer
        // finds B's token in PENDING and is dropped.
        final Object call = new Object();
        synchronized (PENDING) {
            // Replaces any older token for the code, which is what makes the older call's answer
            // stale.
            PENDING.put(requestCode, call);
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                // These defaults are what a failed call reports: success false, code -1, and msg
                // replaced by the exception text.
                int code = -1;
                String msg = "";
                Object data = null;
                try {
                    // A body that is not JSON, or not a JSON object, throws a RuntimeException
                    // from Gson, which is caught below like a network error.
                    JsonObject answer = JsonParser.parseString(send(request, params)).getAsJsonObject();
                    code = answer.has("code") ? answer.get("code").getAsInt() : -1;
                    // An absent or JSON-null message becomes an empty string, so callbacks never
                    // see a null msg on this path.
                    msg = answer.has("message") && !answer.get("message").isJsonNull() ? answer.get("message").getAsString() : "";
                    JsonElement body = answer.get("data");
                    // The "data" element is serialized back to text and parsed by the registered
                    // request class. What comes back is whatever that class's parseResponse
                    // returns.
                    data = body == null || body.isJsonNull() ? null : request.parseResponse(body.toString());
                    // Only means an envelope was read. Callers still have to check code, as the
                    // presenters do with code == 0.
                    success = true;
                } catch (IOException | RuntimeException e) {
                    // String.valueOf turns a null exception message into the text "null".
                    msg = String.valueOf(e.getMessage());
                }
                // Runs on success and on failure alike; deliver decides on the main thread whether
                // the answer is still wanted.
                deliver(call, requestCode, callback, success, code, msg, data);
            }
        });
    }

    /**
     * Sends the request as {@link #request} does unless one with the same code is still pending;
     * returns whether it was sent.
     */
    public static boolean get(Context context, int requestCode, List<NameValueUtils.NameValuePair> params, HttpCallback callback) {
        // True for any recorded token, including one whose answer is already queued on the main
        // thread but not yet delivered.
        synchronized (PENDING) {
            if (PENDING.containsKey(requestCode)) {
                return false;
            }
        }
        request(context, requestCode, params, callback);
        return true;
    }

    /**
     * Drops the answer of the pending request with the code.
     */
    public static void cancel(int requestCode) {
        synchronized (PENDING) {
            // Only drops the answer: the network call keeps running, and deliver later finds no
            // matching token.
            PENDING.remove(requestCode);
        }
    }

    private static void deliver(final Object call, final int requestCode, final HttpCallback callback,
                                final boolean success, final int code, final String msg, final Object data) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                synchronized (PENDING) {
                    // A reference comparison: it fails when the code was cancelled (null) or when
                    // a newer call replaced the token.
                    if (PENDING.get(requestCode) != call) {
                        return;
                    }
                    // The token is removed before the callback runs, so the callback itself may
                    // start the same code again through get.
                    PENDING.remove(requestCode);
                }
                // A null callback is allowed; the pending entry is still cleared above.
                if (callback != null) {
                    callback.onResponse(success, code, requestCode, msg, data);
                }
            }
        });
    }

    private static IRequest find(int requestCode) {
        // Scans every module class on each call and takes the first one whose HttpAnnotation
        // requestCode matches. That class gets a fresh instance, so it needs a no-argument
        // constructor.
        for (Class<?> cls : Router.moduleClasses()) {
            HttpAnnotation annotation = cls.getAnnotation(HttpAnnotation.class);
            if (annotation != null && annotation.requestCode() == requestCode) {
                try {
                    return (IRequest) cls.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    // A failed construction is turned into IllegalStateException. Like the
                    // not-registered case, it reaches the caller of request.
                    throw new IllegalStateException("can't create " + cls.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException("no request registered for code " + requestCode);
    }

    private static String send(IRequest request, List<NameValueUtils.NameValuePair> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (NameValueUtils.NameValuePair pair : params) {
                // Pairs are joined with '&'. No separator goes before the first pair, and no
                // params means an empty form.
                if (form.length() > 0) {
                    form.append('&');
                }
                // URLEncoder form-encodes both sides as UTF-8, with spaces as '+'. Example: name
                // "a b", value "x&y" gives "a+b=x%26y".
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        String url = request.getUrl();
        // For GET the form becomes the query, joined with '&' when the url already has one.
        // Example: "…/p?x=1" plus "t=2" gives "…/p?x=1&t=2". For POST it is written as the body
        // instead.
        if (!request.isPost() && form.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten-second limits on connecting and on each read; hitting either throws an IOException,
        // reported as a failed call.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (request.isPost()) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    // An empty form writes zero bytes but still sends a POST.
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Integer division keeps only the hundreds digit: 200 and 204 pass, while 301, 404 and
            // 500 throw.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream; the > 0 test ends the loop there.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // The body is always decoded as UTF-8, whatever charset the response names.
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs after success and after every exception, so no connection is left open.
            connection.disconnect();
        }
    }

    /**
     * Told when a download ended: result is false when it failed; taskId names the download.
     */
    public interface DownloadListener {
        /**
         * url and file are the ones passed to download; taskId is the id given when it started.
         */
        void onDownloadFinished(boolean result, int taskId, String url, File file);
    }

    /**
     * Told how far a download got (0 to 1) and its speed in bytes per second.
     */
    public interface ProgressListener {
        /**
         * progress stays 0 when the server sends no content length.
         */
        void onProgress(float progress, long speed);
    }

    /**
     * url -> id of its running download.
     */
    private static final Map<String, Integer> DOWNLOADS = new HashMap<>();
    /**
     * Incremented only while holding DOWNLOADS, so ids start at 1 and are unique within the
     * process.
     */
    private static int nextTaskId = 1;

    /**
     * Downloads the url into the file on a worker thread; progress and the end are told on the
     * main thread. A url already downloading is not started twice.
     */
    public static void download(final String url, final DownloadListener listener, final ProgressListener progress, final File file) {
        final int taskId;
        synchronized (DOWNLOADS) {
            // A repeat url returns at once, without an id and without calling the listener.
            if (DOWNLOADS.containsKey(url)) {
                return;
            }
            taskId = nextTaskId++;
            // The entry is removed only by clearDownload, not when the download ends. The same url
            // cannot start again until it is cleared.
            DOWNLOADS.put(url, taskId);
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                // Start time for the speed figure, taken on the worker before the connection is
                // opened.
                long start = System.currentTimeMillis();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try {
                        // -1 when the length is unknown, which makes the fraction below 0.
                        long total = connection.getContentLength();
                        File dir = file.getParentFile();
                        // Missing parent folders are created; a failure is thrown and reported as
                        // a failed download.
                        if (dir != null && !dir.exists() && !dir.mkdirs()) {
                            throw new IOException("can't make " + dir);
                        }
                        // FileOutputStream truncates an existing file, so a failed download can
                        // leave a partial file behind.
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            long done = 0;
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                                done += n;
                                // Example: 4096 bytes done of 8192 gives 0.5.
                                final float fraction = total > 0 ? (float) done / total : 0f;
                                // Bytes per second: done * 1000 / elapsed milliseconds, with at
                                // least 1 ms to avoid dividing by zero. Example: 20000 bytes after
                                // 400 ms gives 50000.
                                final long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
                                if (progress != null) {
                                    // One post per buffer read; fraction and speed are final
                                    // copies, so each report keeps its own values.
                                    MAIN.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progress.onProgress(fraction, speed);
                                        }
                                    });
                                }
                            }
                        }
                        // Set only after the streams closed without error.
                        ok = true;
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException | RuntimeException e) {
                    // Any IO or runtime failure, including a bad url, ends as result false.
                    ok = false;
                }
                final boolean result = ok;
                // Posted through the same Handler after all progress posts, so the end is reported
                // after every progress report.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDownloadFinished(result, taskId, url, file);
                        }
                    }
                });
            }
        });
    }

    /**
     * Forgets the download of the url, so it may be started again.
     */
    public static void clearDownload(String url) {
        synchronized (DOWNLOADS) {
            // Lets download start the url again; a running download is not stopped.
            DOWNLOADS.remove(url);
        }
    }
}
