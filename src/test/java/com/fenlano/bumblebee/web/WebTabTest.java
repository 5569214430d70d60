/*
 * Robolectric tests for MainActivity's bottom bar, run against StandInServer, which is started
 * once for the class. Each test saves the user first, before building the activity, so the
 * activity starts logged in or logged out as intended. The logged-in test waits until the start
 * config has set ApiConfig.taskCenterUrl, then selects the task tab. It then calls the visible
 * WebViewFragment's WebViewClient callbacks by hand to drive the progress bar, the error view and
 * retry, and ends by switching to the mine tab. The logged-out test checks that tapping mine
 * starts JFLoginActivity and leaves the selection where it was.
 */
package com.fenlano.bumblebee.web;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.fenlano.bumblebee.R;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.ui.MainActivity;
import com.norvarel.open.biz.login.ui.activity.JFLoginActivity;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task and mine tabs: the web container on the URL the start config served.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabTest {

    /**
     * Both tests need the served config and its URLs, so the server must be up before any activity
     * is built.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Checks the condition before each pass, so it returns after a single idle when the condition
     * already holds. Otherwise it runs queued main-looper tasks and sleeps 50 ms, up to 100 times,
     * for roughly five seconds at most. Sleeping gives other threads time to post their results to
     * the paused main looper. It never fails on a timeout; the caller asserts the condition
     * afterwards.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only a visible fragment counts, so the same helper returns the task tab's fragment first and
     * the mine tab's after the switch. It returns null when no web tab is shown, as in the
     * logged-out test.
     */
    private static WebViewFragment webFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment && f.isVisible()) {
                return (WebViewFragment) f;
            }
        }
        return null;
    }

    @Test
    public void taskTabLoggedInLoadsServedUrlWithProgressErrorAndRetry() throws Exception {
        // A token and member id are saved so that MainActivity treats the user as logged in when
        // it is built on the next line.
        UserModel user = new UserModel();
        user.setToken("tk6120001");
        user.setMemberId("6120001");
        ChannelHelper.saveUser(user);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ApiConfig.taskCenterUrl.endsWith("/media/task.html"));
        // The URL is the failure message, so a timeout shows what was served instead.
        assertTrue(ApiConfig.taskCenterUrl, ApiConfig.taskCenterUrl.endsWith("/media/task.html"));

        ViewGroup bar = main.findViewById(R.id.amain_view_bottom);
        // Child 2 of the bar is the task tab and child 3 the mine tab; child 0 is selected by
        // default.
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getChildAt(2).isSelected());

        WebViewFragment tab = webFragment(main);
        View root = tab.getView();
        ShadowWebView web = shadowOf((android.webkit.WebView) root.findViewById(R.id.q_web_view));
        assertEquals(ApiConfig.taskCenterUrl, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("cpcAndroid"));
        // ShadowWebView keeps only the last evaluated script, so this check must come before
        // anything else runs JavaScript.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("clickTaskTab"));

        WebViewClient client = web.getWebViewClient();
        android.webkit.WebView view = root.findViewById(R.id.q_web_view);
        // The shadow web view loads no page, so the client callbacks are invoked directly to
        // imitate a page starting, failing and finishing.
        client.onPageStarted(view, ApiConfig.taskCenterUrl, null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.pb_web_progress).getVisibility());
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", ApiConfig.taskCenterUrl);
        assertEquals(View.VISIBLE, root.findViewById(R.id.vcw_view_msg).getVisibility());
        root.findViewById(R.id.vcw_btn_error).performClick();
        // The retry button is expected to reload exactly once; the error view itself only hides on
        // the next onPageStarted.
        assertEquals(1, web.getReloadInvocations());
        client.onPageStarted(view, ApiConfig.taskCenterUrl, null);
        assertEquals(View.GONE, root.findViewById(R.id.vcw_view_msg).getVisibility());
        client.onPageFinished(view, ApiConfig.taskCenterUrl);
        assertEquals(View.GONE, root.findViewById(R.id.pb_web_progress).getVisibility());

        // Leaving the tab (for mine) tells the page the screen is locked and reports the time spent.
        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked right after the switch, while the lock script is still the last one evaluated.
        assertTrue(web.getLastEvaluatedJavascript().contains("switchScreenLocked") && web.getLastEvaluatedJavascript().contains("\"1\""));
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            // The flag is OR-ed, so any one matching EventTracker log line is enough.
            reported |= item.msg.startsWith("task_center page_use_time");
        }
        assertTrue(reported);
        assertEquals(ApiConfig.profileUrl, shadowOf((android.webkit.WebView) webFragment(main).getView()
                .findViewById(R.id.q_web_view)).getLastLoadedUrl());
    }

    @Test
    public void loggedOutTapOnMineOpensLoginAndSelectionStays() {
        // Saving UserModel.EMPTY leaves the app logged out for this activity.
        ChannelHelper.saveUser(UserModel.EMPTY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.amain_view_bottom);
        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Selection stays on child 0, no web tab becomes visible, and the next started activity is
        // the login screen.
        assertTrue(bar.getChildAt(0).isSelected());
        assertFalse(bar.getChildAt(3).isSelected());
        assertNull(webFragment(main));
        assertEquals(JFLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
