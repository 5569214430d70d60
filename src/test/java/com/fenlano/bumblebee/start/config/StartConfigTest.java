/*
 * Covers the start-up config and HttpClient's failure answers. The first test sets the "dtu"
 * meta-data, saves a user and opens MainActivity. It then waits until the config served by
 * StandInServer has produced two bottom tabs, and checks the preference and task-centre URL values
 * that follow. The second test points ApiConfig.host at paths that fail or return no JSON, checks
 * that each request answers with success false, and checks that cancel drops an answer still
 * pending. The finally block restores the shared static host for later tests.
 */
package com.fenlano.bumblebee.start.config;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.fenlano.bumblebee.R;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.common.utils.http.HttpClient;
import com.fenlano.bumblebee.ui.MainActivity;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start config job against the stand-in server, and HttpClient's failure answers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartConfigTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void servedTabsPrefsAndUrlsAreApplied() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Writing into the package info's meta-data makes the app read "two_tabs" under the "dtu"
        // key.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData.putString("dtu", "two_tabs");
        UserModel user = new UserModel();
        user.setToken("tk6120001");
        user.setMemberId("6120001");
        ChannelHelper.saveUser(user);

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup bar = main.findViewById(R.id.amain_view_bottom);
        // The bottom bar is rebuilt only after the config answer arrives, so the test waits for
        // exactly two children.
        waitFor(() -> bar.getChildCount() == 2);

        assertEquals(2, bar.getChildCount());
        assertEquals(25000, PreferenceHelper.getInstance().getLong("key_new_comer_red"));
        assertFalse(PreferenceHelper.getInstance().getBooleanDefaultFalse("key_is_ad_pure"));
        assertEquals(ApiConfig.host + "/media/task.html", ApiConfig.taskCenterUrl);
    }

    @Test
    public void httpErrorOrBadJsonIsNoSuccessAndCancelDropsTheAnswer() throws Exception {
        String served = ApiConfig.host;
        final List<Boolean> results = new ArrayList<>();
        // Records only the success flag, one entry for each answer that reaches the callback.
        HttpClient.HttpCallback callback = (success, code, requestCode, msg, data) -> results.add(success);
        List<NameValueUtils.NameValuePair> none = NameValueUtils.create().build();
        try {
            // A path the server has no page for gives the HTTP error case.
            ApiConfig.host = served + "/nowhere";
            HttpClient.request(RuntimeEnvironment.getApplication(), 10003, none, callback);
            waitFor(() -> results.size() == 1);
            // With the host ending at page.html and a "?", the answer is an HTML page, which is
            // the bad-JSON case.
            ApiConfig.host = served + "/media/page.html?";
            HttpClient.request(RuntimeEnvironment.getApplication(), 10003, none, callback);
            waitFor(() -> results.size() == 2);
            ApiConfig.host = served;
            HttpClient.request(RuntimeEnvironment.getApplication(), 10003, none, callback);
            // Cancelling straight away with the same request code 10003 means no third answer
            // should arrive, so this wait runs all its rounds.
            HttpClient.cancel(10003);
            waitFor(() -> results.size() == 3);
        } finally {
            // ApiConfig.host is a shared static, so it is restored even when a wait or request
            // throws.
            ApiConfig.host = served;
        }
        // Two answers only: the cancelled request never reached the callback.
        assertEquals(2, results.size());
        assertFalse(results.get(0));
        assertFalse(results.get(1));
    }
}
