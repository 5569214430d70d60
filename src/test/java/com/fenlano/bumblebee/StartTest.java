/*
 * Checks that LauncherActivity moves on to MainActivity in two cases. In one, a user is already
 * stored through ChannelHelper. In the other, none is stored but LoginManager knows a prior
 * sign-in, which the launcher's auto-login turns into a saved user. launch() builds the launcher,
 * drains the main looper and keeps the activity in a static field so tests can check it finished.
 */
package com.fenlano.bumblebee;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.fenlano.bumblebee.ui.LauncherActivity;
import com.fenlano.bumblebee.ui.MainActivity;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher's splash ends, the app moves on to the main screen and its tab bar.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, before any test builds an activity.
        StandInServer.start();
    }

    private static LauncherActivity launcher;

    /**
     * Runs the launcher until it has started its next screen, and returns that screen's intent.
     */
    private static Intent launch() {
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs the main looper's pending work so whatever the launcher posted there has happened;
        // the intent returned is null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void storedUserReachesMainWithFourTabsFirstSelected() {
        // A user with a token and a member id, saved before launch, so the launcher finds it
        // stored.
        UserModel user = new UserModel();
        user.setToken("t1");
        user.setMemberId("7");
        ChannelHelper.saveUser(user);

        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup bar = main.findViewById(R.id.amain_view_bottom);
        assertEquals(4, bar.getChildCount());
        assertTrue(bar.getChildAt(0).isSelected());
        assertFalse(bar.getChildAt(1).isSelected());
    }

    @Test
    public void autoLoginResultDecides() {
        // The callback saves nothing, so LoginManager knows the sign-in while ChannelHelper still
        // has no user, as the next assertion checks.
        LoginManager.getInstance().loginByPhone(RuntimeEnvironment.getApplication(), "13800001234", "1234",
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
        assertFalse(ChannelHelper.hasUser());

        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stored user now comes from the launcher's auto-login, run during launch().
        assertTrue(ChannelHelper.hasUser());
    }
}
