package com.norvarel.qu.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the maker's web container: a screen with Android's WebView that loads the URL of
 * its {@link Const#WEBVIEW_URL} extra.
 */
public class QWebViewActivity extends Activity {

    /**
     * Opens the URL.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, QWebViewActivity.class).putExtra(Const.WEBVIEW_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(Const.WEBVIEW_URL));
    }
}
