package com.norvarel.qu.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norvarel.qu.open.single.activity.QRuntimeX5WebActivity;

/**
 * Stand-in for the maker's X5 web container: the runtime's X5 web screen opened on a URL.
 */
public class QX5WebViewActivity extends QRuntimeX5WebActivity {

    /**
     * Opens the URL.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, QX5WebViewActivity.class).putExtra(Const.WEBVIEW_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
