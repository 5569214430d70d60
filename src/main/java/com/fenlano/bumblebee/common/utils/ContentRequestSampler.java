/*
 * Picks requests to time. The host of the configured base URL is read once at class load.
 * createReporter returns a callback only for about one in ten requests whose host equals it and
 * whose path starts with /content. That callback records a start time on execute unless an error
 * time is already set.
 */
package com.fenlano.bumblebee.common.utils;

import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.Method;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.http.Callback;

import java.util.List;
import java.util.Random;

public class ContentRequestSampler {
    private Random random;
    /**
     * Null when the base URL is empty; then no request can match, because a match needs a
     * non-empty request host equal to this.
     */
    private static String host;

    static {
        MethodBeat.i(1886);
        String baseUrl = com.fenlano.bumblebee.common.config.UrlConfig.baseUrl;
        if (TextUtils.isEmpty(baseUrl)) {
            host = null;
        } else {
            host = Uri.parse(baseUrl).getHost();
        }
        MethodBeat.o(1886);
    }

    public ContentRequestSampler() {
        MethodBeat.i(1884);
        random = new Random();
        MethodBeat.o(1884);
    }

    // Returns a reporter for about one in ten "/content" requests to the configured host, else null.
    public Callback createReporter(Method method, @Nullable Integer round, String url, @Nullable List<NameValueUtils.NameValuePair> params) {
        MethodBeat.i(1885);
        // An empty or null URL gets no reporter.
        if (TextUtils.isEmpty(url)) {
            MethodBeat.o(1885);
            return null;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();

        String reqHost = uri.getHost();
        // Method, round and params are never read; only the host and the path decide.
        if (!TextUtils.isEmpty(reqHost) && TextUtils.equals(reqHost, host)
                && !TextUtils.isEmpty(path) && path.startsWith("/content")) {
            // nextInt(100) gives 0 to 99 and only 0 to 9 get past this check, so about 10 percent
            // of matching requests get a reporter.
            if (random.nextInt(100) >= 10) {
                MethodBeat.o(1885);
                return null;
            }
            ContentRequestReport contentRequestReport = new ContentRequestReport();
            MethodBeat.o(1885);
            return contentRequestReport;
        }

        MethodBeat.o(1885);
        return null;
    }

    private static class ContentRequestReport implements Callback {
        /**
         * Boxed Longs, so null can mean not recorded yet.
         */
        private Long startTime;
        private Long errorTime;

        @Override
        public void execute() {
            MethodBeat.i(1883);
            // When an error time exists, the start time is left as it is and a warning is logged
            // instead.
            if (errorTime != null) {
                com.norvarel.platform.log.Log2.warn("ContentRequestReport", "onRequest() called on a error time ");
                MethodBeat.o(1883);
                return;
            }
            // elapsedRealtime keeps counting through deep sleep and is not moved by wall-clock
            // changes, so differences taken from it give real durations.
            startTime = SystemClock.elapsedRealtime();
            MethodBeat.o(1883);
        }
    }
}
