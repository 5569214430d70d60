/*
 * Android's WebView with JavaScript on; its clients pass page and chrome events to whichever
 * listeners are set, skipping unset ones, and callHandler runs page script.
 */
package com.norvarel.qu.open.web.qruntime.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;

/**
 * Stand-in for the web runtime's X5 web view: Android's WebView with JavaScript on, passing page
 * start/finish/error and progress/title to the runtime's listeners, and calling the page's JS
 * bridge handlers.
 */
public class QX5WebView extends WebView {

    private IPageLifeCycleListener pageListener;
    private IWebChromeClientListener chromeListener;

    public QX5WebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public QX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (pageListener != null) {
                    pageListener.pageStart(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageListener != null) {
                    pageListener.pageFinish(view, url);
                }
            }

            /**
             * A main-frame load failed (the platform calls this form for main-frame errors).
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (pageListener != null) {
                    pageListener.pageError(view, description);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return pageListener != null && pageListener.shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (chromeListener != null) {
                    chromeListener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (chromeListener != null) {
                    chromeListener.onTitleChanged(title);
                }
            }
        });
    }

    public void setPageLifeCycleListener(IPageLifeCycleListener listener) {
        this.pageListener = listener;
    }

    public void setWebChromeClientListener(IWebChromeClientListener listener) {
        this.chromeListener = listener;
    }

    /**
     * Calls the page's bridge handler {@code name} with the arguments, when the page defines it.
     */
    public void callHandler(String name, Object[] args) {
        String json = new Gson().toJson(args == null ? new Object[0] : args);
        // For name onShow and args {1, "a"} this runs
        // window.onShow&&window.onShow.apply(null,[1,"a"]), which does nothing when the page lacks
        // onShow.
        evaluateJavascript("window." + name + "&&window." + name + ".apply(null," + json + ")", null);
    }
}
