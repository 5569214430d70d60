package com.norvarel.qukan.ui.imageloader;

import android.content.Context;

import com.norvarel.framework.core.thread.ThreadPool;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the image library's loader: preload reads the image at a URL once on a worker
 * thread (so a later load finds it fetched); failures are ignored.
 */
public final class JFImageLoader {

    private final Context context;

    private JFImageLoader(Context context) {
        this.context = context;
    }

    public static JFImageLoader with(Context context) {
        return new JFImageLoader(context);
    }

    /** A request for the image at the URL. */
    public Request load(String url) {
        return new Request(url);
    }

    /** One image request. */
    public static final class Request {

        private final String url;

        Request(String url) {
            this.url = url;
        }

        /** Reads the image once in the background. */
        public void preload() {
            if (url == null || url.isEmpty()) {
                return;
            }
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(url).openStream()) {
                        byte[] buffer = new byte[8192];
                        while (in.read(buffer) > 0) {
                            // read through
                        }
                    } catch (Exception e) {
                        // a preload that fails leaves the later load to try again
                    }
                }
            });
        }
    }
}
