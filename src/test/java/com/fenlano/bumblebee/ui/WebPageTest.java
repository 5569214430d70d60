/*
 * Routes to WebViewActivity and X5WebViewActivity with a URL through Router, starts each page from
 * the intent the router produced, and checks the loaded URL, the double-BACK close and the
 * stay-time report sent when the page is destroyed. Looper idling moves the time the stay report
 * measures, while the X5 test sleeps in real time to move the clock that times the BACK presses.
 */
package com.fenlano.bumblebee.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.norvarel.framework.router.Router;
import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.single.activity.QRuntimeWebActivity;
import com.norvarel.qu.open.single.activity.QRuntimeX5WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-alone web pages: routed with a URL, closed by BACK twice within 2 s, stay time
 * reported.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * One down event is reused for every BACK press.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    /**
     * Routes to the page with the URL and returns the started intent.
     */
    private static Intent route(String route) {
        // A plain Activity is the starting point, so its shadow can hand back the intent Router
        // started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build(route).with(Const.WEBVIEW_URL, "https://pages.example/game.html").go(from);
        return shadowOf(from).getNextStartedActivity();
    }

    private static boolean stayTimeReported(String page) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            // The test idles three seconds of looper time before pressing BACK, so the report must
            // carry use_time=3.
            if (item.msg.startsWith(page + " stay_time") && item.msg.contains("use_time=3")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void webPageLoadsClosesOnSecondBackAndReportsStayTime() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                route("/app/WebViewActivity")).setup();
        WebViewActivity page = controller.get();
        assertEquals("https://pages.example/game.html", shadowOf(((QRuntimeWebActivity) page).getWebView()).getLastLoadedUrl());

        // This looper time before the first press is what the stay-time report later measures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first press is consumed and shows a toast, and the page stays open.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals("再次点击关闭游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(page.isFinishing());

        // Driving the page through pause, stop and destroy is what sends the stay-time report.
        controller.pause().stop().destroy();
        assertTrue(stayTimeReported("/app/WebViewActivity"));
    }

    @Test
    public void x5PageNeedsTheSecondBackWithinTwoSeconds() throws InterruptedException {
        ActivityController<X5WebViewActivity> controller = Robolectric.buildActivity(X5WebViewActivity.class,
                route("/app/X5WebViewActivity")).setup();
        X5WebViewActivity page = controller.get();
        assertEquals("https://pages.example/game.html", shadowOf(((QRuntimeX5WebActivity) page).getWebView()).getLastLoadedUrl());
        // Loading the page also evaluates a script that contains webviewShow.
        assertTrue(shadowOf(page.getWebView()).getLastEvaluatedJavascript().contains("webviewShow"));

        // The pages time the presses by the wall clock.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        // Sleeping 2.1 s puts the second press past the 2 s window, so it counts as a new first
        // press and the page stays open.
        Thread.sleep(2100);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertFalse(page.isFinishing());
        // Moving the looper clock does not move the wall clock, so the next press still falls
        // within 2 s of the last one and closes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(page.isFinishing());

        controller.pause().stop().destroy();
        assertTrue(stayTimeReported("/app/X5WebViewActivity"));
    }
}
