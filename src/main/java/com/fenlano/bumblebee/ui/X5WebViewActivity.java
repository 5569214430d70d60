/*
 * Applies the same visit reporting and two-press back handling as WebViewActivity, on top of
 * QRuntimeX5WebActivity, but leaves the system bar colours to the parent class.
 */
package com.fenlano.bumblebee.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.ui.toast.ToastHelper;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.tracking.EventTracker;
import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.single.activity.QRuntimeX5WebActivity;
import com.qtt.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;

@Route("/app/X5WebViewActivity")
public class X5WebViewActivity extends QRuntimeX5WebActivity {
    private long lastBackPressTime = 0;

    private long openTime;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(3739);
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Web contents debugging follows the debug build flag, and the call is made only on
            // KITKAT or later.
            WebView.setWebContentsDebuggingEnabled(BaseApplication.isDebug());
        }

        // The open time uses the monotonic clock, so the stay time reported in onDestroy ignores
        // wall-clock changes.
        openTime = SystemClock.elapsedRealtime();
        Intent intent = getIntent();
        url = intent.getStringExtra(Const.WEBVIEW_URL);
        MethodBeat.o(3739);
    }
    @Override
    protected void onResume() {
        MethodBeat.i(3740);
        super.onResume();
        EventTracker.onPageShow("/app/X5WebViewActivity", url);
        // The page's "webviewShow" handler is called on every resume, but only once the web view
        // exists.
        if (getWebView() != null)
            getWebView().callHandler("webviewShow", (Object[]) null);
        MethodBeat.o(3740);
    }

    @Override
    protected void onPause() {
        MethodBeat.i(3741);
        super.onPause();
        EventTracker.onPageHide("/app/X5WebViewActivity", url);
        MethodBeat.o(3741);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MethodBeat.i(3742);
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The first press, or any press more than 2000 ms after the last toast, shows the
            // toast and consumes the key. For example, presses at 0 ms and 1800 ms close the page,
            // while presses at 0 ms and 2100 ms only show the toast twice.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000L) {
                ToastHelper.show("再次点击关闭游戏");
                lastBackPressTime = System.currentTimeMillis();
                result = true;
                MethodBeat.o(3742);
            } else {
                finish();
                result = super.onKeyDown(keyCode, event);
                MethodBeat.o(3742);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
            MethodBeat.o(3742);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(3743);
        super.onDestroy();
        if (openTime > 0) {
            // The stay time is sent as whole seconds under "use_time"; for example, 3600 ms rounds
            // to 4.
            int time = Math.round((SystemClock.elapsedRealtime() - openTime) * 1.0f / 1000);
            HashMap<String, Integer> map = new HashMap<>();
            map.put("use_time", time);
            EventTracker.trackEvent("/app/X5WebViewActivity", "stay_time", "showRedPacket", map);
        }
        MethodBeat.o(3743);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
