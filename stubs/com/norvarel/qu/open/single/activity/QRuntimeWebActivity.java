package com.norvarel.qu.open.single.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.web.qruntime.webview.QX5WebView;

/**
 * Stand-in for the web runtime's single-page Web screen: a {@link QX5WebView} filling the
 * screen, loading the URL of the {@link Const#WEBVIEW_URL} extra.
 */
public class QRuntimeWebActivity extends AppCompatActivity {

    private QX5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new QX5WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(Const.WEBVIEW_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * The screen's web view.
     */
    public QX5WebView getWebView() {
        return webView;
    }

    /**
     * Colours the status bar (colour resource statusBarColor) of the activity.
     */
    public void initSystemBar(Activity activity, int statusBarColor, int navigationColor, boolean lightMode, boolean fullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(statusBarColor));
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
