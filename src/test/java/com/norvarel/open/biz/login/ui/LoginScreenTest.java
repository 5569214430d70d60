/*
 * Robolectric tests that drive the login, bind-phone and change-phone screens, and the login
 * redirects from MainActivity and LauncherActivity, against StandInServer. Before each test the
 * saved user is reset to UserModel.EMPTY and a fresh Events collector is registered on the default
 * EventBus. After each test the collector is unregistered and every activity opened through open()
 * is paused, stopped and destroyed, which keeps activities and subscribers from one test out of
 * the next. Codes typed in the tests are the last four digits of the phone used, and the numbers
 * 17012345678 and 17112345678 are expected to bring up the GraphVerifyDialog image check.
 */
package com.norvarel.open.biz.login.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.ui.activity.GraphVerifyDialog;
import com.norvarel.open.biz.login.ui.activity.JFBindTelActivity;
import com.norvarel.open.biz.login.ui.activity.JFChangeBindPhonenumActivity;
import com.norvarel.open.biz.login.ui.activity.JFLoginActivity;
import com.fenlano.bumblebee.ui.LauncherActivity;
import com.fenlano.bumblebee.ui.MainActivity;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.server.StandInServer;
import com.norvarel.open.qbase.account.LoginEvent;
import com.norvarel.open.qbase.account.LoginStatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screens through the app's own classes, with the sign-in stand-in behind them (it
 * sends a number its last four digits as SMS code).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * Collects the login events the screens post.
     */
    public static class Events {

        /**
         * Events arrive in posting order; tests expect exactly one entry per successful sign-in
         * and none on failure.
         */
        final List<Object> got = new ArrayList<>();

        /**
         * EventBus calls this only while the collector is registered, on the posting thread by
         * default.
         */
        @Subscribe
        public void on(LoginEvent event) {
            got.add(event);
        }

    }

    /**
     * JUnit builds a new test instance per test, so each test starts with an empty list.
     */
    private final Events events = new Events();

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }
    /**
     * Static and shared by all tests; tearDown empties it after destroying each controller.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Opens the activity; it is destroyed after the test, so it leaves the EventBus.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume to visible before the test
        // touches its views.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    @Before
    public void setUp() {
        // Resetting to the empty user before each test keeps a sign-in from an earlier test from
        // leaking into this one.
        ChannelHelper.saveUser(UserModel.EMPTY);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // The collector leaves first, so events posted while activities are destroyed are not
        // counted.
        EventBus.getDefault().unregister(events);
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * After the tap, idle runs the queued main-thread tasks so the response is handled before the
     * caller asserts.
     */
    private static JFLoginActivity typePhoneAndAskCode(String phone) {
        JFLoginActivity login = open(JFLoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(phone);
        login.findViewById(R.id.tv_get_captcha).performClick();
        idle();
        return login;
    }

    @Test
    public void phoneAndSmsCodeSignIn() {
        JFLoginActivity login = typePhoneAndAskCode("13800138000");
        // The latest toast confirms that the code was sent.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edt_login_captcha)).setText("8000");
        login.findViewById(R.id.btn_confirm).performClick();
        idle();

        UserModel user = ChannelHelper.getUser();
        assertEquals("13800138000", user.getPhone());
        assertTrue(ChannelHelper.isLoggedIn());
        // The phone is also stored under the preference key_telephone.
        assertEquals("13800138000", PreferenceUtil.getString(login, "key_telephone", ""));
        assertEquals(1, events.got.size());
        // One LoginStatusEvent with type 1 is expected.
        assertEquals(1, ((LoginStatusEvent) events.got.get(0)).type);
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeKeepsTheScreenWithItsMessage() {
        JFLoginActivity login = typePhoneAndAskCode("13800138000");
        ((EditText) login.findViewById(R.id.edt_login_captcha)).setText("1234");
        login.findViewById(R.id.btn_confirm).performClick();
        idle();

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // After saving UserModel.EMPTY, getUser() is expected to give null, so a failed sign-in
        // leaves no user behind.
        assertNull(ChannelHelper.getUser());
        assertTrue(events.got.isEmpty());
    }

    @Test
    public void resendCountdownRunsOutAndFreesTheLink() {
        JFLoginActivity login = typePhoneAndAskCode("13600136000");
        // The countdown starts at 60 seconds; after 30 seconds it reads 60 − 30 = 30.
        assertEquals("60s后重新获取", text(login, R.id.tv_get_captcha));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s后重新获取", text(login, R.id.tv_get_captcha));
        // Another 31 seconds makes 61 in all, one past the end, so the last tick has run and the
        // link text is restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", text(login, R.id.tv_get_captcha));
    }

    @Test
    public void imageCheckOn40171ThenSmsIsSent() {
        JFLoginActivity login = typePhoneAndAskCode("17012345678");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GraphVerifyDialog);
        idle();

        // wrong characters: message in the dialog and a new image
        EditText chars = dialog.findViewById(R.id.dgv_rpvNormal);
        // Wrong characters keep the dialog open with the error prompt and load a new image.
        chars.setText("1111");
        idle();
        assertEquals("图片验证码错误", ((TextView) dialog.findViewById(R.id.dgv_tvPrompt)).getText().toString());
        assertTrue(dialog.isShowing());

        // Index 2 gives the characters of the second image, the one loaded after the wrong try.
        chars.setText(LoginManager.getInstance().imageCaptchaText(2));
        idle();
        assertFalse(dialog.isShowing());
        // The dialog closes, and the countdown starting shows that the SMS request went through.
        assertEquals("60s后重新获取", text(login, R.id.tv_get_captcha));
    }

    @Test
    public void wechatButtonSignsIn() {
        // The login type is set before the screen opens so that the WeChat page is shown.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "key_login_type", "wechat_login");
        JFLoginActivity login = open(JFLoginActivity.class, null);
        assertTrue(login.findViewById(R.id.login_page_wechat).isShown());
        login.findViewById(R.id.btn_wechat_login).performClick();
        idle();

        // Signing in with WeChat marks the saved user as bound to WeChat.
        assertTrue(ChannelHelper.getUser().isBindWx());
        assertTrue(ChannelHelper.isLoggedIn());
        assertEquals(1, events.got.size());
        assertTrue(login.isFinishing());
    }

    /**
     * The bind and change-phone tests need a saved user with a token and member id; it replaces
     * the empty user that setUp saved.
     */
    private static UserModel signedIn() {
        UserModel user = new UserModel();
        user.setToken("tk6120001");
        user.setMemberId("6120001");
        ChannelHelper.saveUser(user);
        return user;
    }

    /**
     * A plain Activity serves as the starting screen; the intent that
     * LoginResultNotifier.toBindPhone starts from it is the one used to open JFBindTelActivity.
     * The phone goes into the EditText with id loadmore_load_error_text, and the tap on
     * login_auto_after_register asks for the code. Afterwards the four code boxes exist.
     */
    private static JFBindTelActivity bindAndAskCode(String phone) {
        Activity settings = open(Activity.class, null);
        LoginResultNotifier.toBindPhone(settings);
        Intent next = shadowOf(settings).getNextStartedActivity();
        JFBindTelActivity bind = open(JFBindTelActivity.class, next);
        ((EditText) bind.findViewById(R.id.loadmore_load_error_text)).setText(phone);
        bind.findViewById(R.id.login_auto_after_register).performClick();
        idle();
        return bind;
    }

    @Test
    public void pasteFillsTheFourBoxes() {
        signedIn();
        JFBindTelActivity bind = bindAndAskCode("13912345678");
        ClipboardManager clipboard = (ClipboardManager) bind.getSystemService(Context.CLIPBOARD_SERVICE);
        // From "code 567890" the boxes take the first four digits, 5, 6, 7 and 8, one per box, and
        // the letters are skipped.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "code 567890"));
        ((EditText) bind.findViewById(R.id.edt_input_1)).onTextContextMenuItem(android.R.id.paste);

        assertEquals("5", text(bind, R.id.edt_input_1));
        assertEquals("6", text(bind, R.id.edt_input_2));
        assertEquals("7", text(bind, R.id.edt_input_3));
        assertEquals("8", text(bind, R.id.edt_input_4));
    }

    @Test
    public void captchaBackTapClosesTheFourBoxes() {
        signedIn();
        JFBindTelActivity bind = bindAndAskCode("13912345678");
        // past the screen's repeat-tap guard (half a second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the back tap, edt_input_1 can no longer be found, so the code boxes have been
        // removed from the screen.
        bind.findViewById(R.id.tv_last_step).performClick();
        idle();
        assertNull(bind.findViewById(R.id.edt_input_1));
    }

    @Test
    public void bindPhoneUpdatesTheSavedUser() {
        signedIn();
        JFBindTelActivity bind = bindAndAskCode("13912345678");
        int[] boxes = {R.id.edt_input_1, R.id.edt_input_2, R.id.edt_input_3, R.id.edt_input_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) bind.findViewById(boxes[i])).setText(String.valueOf(5 + i));
        }
        idle();

        assertEquals("13912345678", ChannelHelper.getUser().getPhone());
        // The saved user gets the new phone and status 1, and the screen returns RESULT_OK and
        // finishes.
        assertEquals(1, ChannelHelper.getUser().getStatus());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void changePhoneSendsCodeAndUpdatesTheSavedUser() {
        signedIn();
        Activity settings = open(Activity.class, null);
        // The change screen is opened from the intent that start() launched from the plain
        // activity.
        JFChangeBindPhonenumActivity.start(settings, JFChangeBindPhonenumActivity.REQUEST_CHANGE_PHONENUM);
        JFChangeBindPhonenumActivity change = open(JFChangeBindPhonenumActivity.class,
                shadowOf(settings).getNextStartedActivity());
        assertEquals("更换手机号", text(change, R.id.item_invite_person_head));

        ((EditText) change.findViewById(R.id.loadmore_load_error_text)).setText("13712345678");
        // The phone goes into loadmore_load_error_text and the send tap is on poitn_default. The
        // label then shows the countdown ending in "s可发送".
        change.findViewById(R.id.poitn_default).performClick();
        idle();
        assertTrue(text(change, R.id.poitn_default).endsWith("s可发送"));
        ((EditText) change.findViewById(R.id.hot_hashtags_container)).setText("5678");
        change.findViewById(R.id.circle_user_follow).performClick();
        idle();

        assertEquals("13712345678", ChannelHelper.getUser().getPhone());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertTrue(change.isFinishing());
    }

    @Test
    public void loggedOutTaskTabOpensLoginAndSignInReturnsSignedIn() {
        // setUp left the user logged out, so tapping the task tab starts the login screen instead
        // of showing the tab.
        MainActivity main = open(MainActivity.class, null);
        ViewGroup bar = main.findViewById(com.fenlano.bumblebee.R.id.amain_view_bottom);
        bar.getChildAt(2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JFLoginActivity.class.getName(), next.getComponent().getClassName());

        JFLoginActivity login = open(JFLoginActivity.class, next);
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13500135000");
        login.findViewById(R.id.tv_get_captcha).performClick();
        idle();
        ((EditText) login.findViewById(R.id.edt_login_captcha)).setText("5000");
        login.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertTrue(login.isFinishing());
        assertTrue(ChannelHelper.isLoggedIn());
    }

    @Test
    public void launcherWithoutAccountGoesOnToMainAfterSignIn() {
        // The controller is kept so the test can pause and resume the launcher; adding it to
        // OPENED lets tearDown destroy it.
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        OPENED.add(launcher);
        idle();
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(JFLoginActivity.class.getName(), next.getComponent().getClassName());

        // The launcher is paused while the login screen is in front, as it would be when covered.
        launcher.pause();
        JFLoginActivity login = open(JFLoginActivity.class, next);
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13300133000");
        login.findViewById(R.id.tv_get_captcha).performClick();
        idle();
        ((EditText) login.findViewById(R.id.edt_login_captcha)).setText("3000");
        login.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertTrue(login.isFinishing());

        // Back on resume with a signed-in user, the launcher is expected to start MainActivity.
        launcher.resume();
        idle();
        next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void codePageAsksImageCheckOn40171AndClosesWhenItIsDropped() {
        signedIn();
        JFBindTelActivity bind = bindAndAskCode("17112345678");
        // The code boxes are already shown when the image check dialog appears.
        assertTrue(bind.findViewById(R.id.edt_input_1) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GraphVerifyDialog);

        // Closing the dialog removes the code boxes but keeps the bind screen open.
        dialog.findViewById(R.id.dgv_tvIvVerifyClose).performClick();
        idle();
        assertNull(bind.findViewById(R.id.edt_input_1));
        assertFalse(bind.isFinishing());
    }
}
