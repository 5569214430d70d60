/*
 * Opens MainActivity under different starting states and checks what it wires up: login status
 * reaching the activity so push is bound to the member id, permission requests and their reports
 * once privacy is agreed, network init, and the keep-alive steps run at start. Reports are checked
 * by counting ShadowLog messages under a tag that begin with a given prefix.
 */
package com.fenlano.bumblebee.ui;

import android.os.Looper;

import com.fenlano.bumblebee.common.network.NetWokUtils;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.norvarel.framework.keepalive.jfkeepalive.KeepAliveManager2;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.open.qbase.push.PushManager;
import com.norvarel.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The joins around the main screen: login events, permissions once privacy is agreed, the
 * network-init retry and the keep-alive handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJoinsTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Polls like the other waits, up to about 5 s, then idles once more so work posted by the last
     * change also runs.
     */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the messages logged under the tag that begin with the given prefix.
     */
    private static int logged(String tag, String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            count += item.msg.startsWith(start) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void loginStatusReachesMainWhichBindsPush() throws Exception {
        // Saving the empty user first means no login is carried over from earlier work.
        ChannelHelper.saveUser(UserModel.EMPTY);
        Robolectric.buildActivity(MainActivity.class).setup();
        LoginManager.getInstance().loginByPhone(RuntimeEnvironment.getApplication(), "13800007777", "7777",
                new LoginCallback<ApiResponse<UserModel>>() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSuccess(ApiResponse<UserModel> result) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
        // After idling, the phone login made with this do-nothing callback has not logged the user
        // in; the login comes from UserUtils.login below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ChannelHelper.isLogin());

        UserUtils.login(RuntimeEnvironment.getApplication(), null);
        // Push is bound asynchronously after the login reaches main, so the test waits for a bound
        // member.
        idleUntil(() -> PushManager.getBoundMember() != null);
        assertTrue(ChannelHelper.isLogin());
        assertEquals(ChannelHelper.getMemberId(), PushManager.getBoundMember());
    }

    @Test
    public void privacyAgreedAsksPermissionsAndReportsThem() throws Exception {
        // The privacy flag must be set before the activity is built, because the permission
        // requests and reports happen during setup.
        PreferenceHelper.getInstance().putBoolean("key_has_agreed_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Exactly nine authority_status reports are logged during setup.
        assertEquals(9, logged("EventTracker", "ring_recommend authority_status"));
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.READ_CALL_LOG));

        // Network init finishes after setup, so the test waits for it.
        idleUntil(NetWokUtils::isInitialized);
        assertTrue(NetWokUtils.isInitialized());
    }

    @Test
    public void keepAliveHandlersRunAtStart() {
        assertTrue(KeepAliveManager2.steps().containsAll(Arrays.asList(
                "initDaemon", "initAllProcesses", "initRemoteProcess", "startWatchmen")));
        // The test requires at least five handler_run reports, not an exact number.
        assertTrue(logged("DataTracker", "keepalive keepalive handler_run") >= 5);
    }
}
