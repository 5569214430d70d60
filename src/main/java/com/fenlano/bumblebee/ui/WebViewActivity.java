/*
 * Shows a web page inside the inherited web activity and reports its visits. Each resume and pause
 * logs a page show or hide with the page URL, and resume also calls the page's "webviewShow"
 * handler. Destroy reports the whole seconds spent on screen. Back must be pressed twice within
 * two seconds to close the page.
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
import com.norvarel.qu.open.single.activity.QRuntimeWebActivity;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.R;

import java.util.HashMap;

@Route("/app/WebViewActivity")
public class WebViewActivity extends QRuntimeWebActivity {
    private long lastBackPressTime = 0;

    private long openTime;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(3780);
        super.onCreate(savedInstanceState);

        initSystemBar(this, R.color.q_bg_system_bar, R.color.q_white_ff, false, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the web contents is on only in debug builds; this API needs
            // KITKAT or later.
            WebView.setWebContentsDebuggingEnabled(BaseApplication.isDebug());
        }

        // elapsedRealtime keeps the stay time unaffected by changes to the wall clock.
        openTime = SystemClock.elapsedRealtime();
        Intent intent = getIntent();
        // The URL is null if the extra is missing, and it is passed to the tracker as it is.
        url = intent.getStringExtra(Const.WEBVIEW_URL);
        MethodBeat.o(3780);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(3781);
        super.onResume();
        EventTracker.onPageShow("/app/WebViewActivity", url);
        if (getWebView() != null)
            getWebView().callHandler("webviewShow", (Object[]) null);
        MethodBeat.o(3781);
    }

    @Override
    protected void onPause() {
        MethodBeat.i(3782);
        super.onPause();
        EventTracker.onPageHide("/app/WebViewActivity", url);
        MethodBeat.o(3782);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MethodBeat.i(3783);
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // lastBackPressTime starts at 0, so the first press always shows the toast, which says
            // to tap again to close the game. For example, presses at 0 ms and 1500 ms finish the
            // activity, while presses at 0 ms and 2500 ms show the toast again. Auto-repeats from
            // a held key fall through to super.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000L) {
                ToastHelper.show("再次点击关闭游戏");
                lastBackPressTime = System.currentTimeMillis();
                result = true;
                MethodBeat.o(3783);
            } else {
                finish();
                result = super.onKeyDown(keyCode, event);
                MethodBeat.o(3783);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
            MethodBeat.o(3783);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(3784);
        super.onDestroy();
        if (openTime > 0) {
            // Milliseconds are rounded to whole seconds: 2499 ms gives 2 and 2500 ms gives 3.
            int time = Math.round((SystemClock.elapsedRealtime() - openTime) * 1.0f / 1000);
            HashMap<String, Integer> map = new HashMap<>();
            map.put("use_time", time);
            EventTracker.trackEvent("/app/WebViewActivity", "stay_time", "showRedPacket", map);
        }
        MethodBeat.o(3784);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
