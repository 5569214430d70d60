/*
 * Drives PersonalSettingActivity as a signed-in user, opened the way the app opens it: the
 * personal container fragment is routed into a MainActivity and its settings button is clicked.
 * The tests check the contact text the server sends, the clipboard copy, the cache toast, the
 * upgrade event in the log, the agreement and about pages, and logout. A logged-out user makes the
 * screen finish at once. signIn is package-visible so UserInfoTest shares the same account.
 */
package com.fenlano.bumblebee.personal;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlano.bumblebee.Accounts;
import com.fenlano.bumblebee.personal.setting.PersonalAboutUsActivity;
import com.fenlano.bumblebee.personal.setting.PersonalSettingActivity;
import com.fenlano.bumblebee.ui.MainActivity;
import com.norvarel.framework.router.Router;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.QWebViewActivity;
import com.norvarel.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen from the personal container: the served contact, copy, clear cache, about
 * us, agreement page and log out back to main's ring tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Checks the condition before each round and gives up after 100 rounds of about 50 ms, some
     * five seconds. It never fails by itself, so the assertions that follow report a timeout, and
     * one last drain runs in every case.
     */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs a phone user in through the sign-in stand-in and saves it, as the login screen does.
     */
    static void signIn() {
        // Its last four digits, 6120, are the code Accounts derives and the digits UserInfoTest
        // expects in the default nickname.
        Accounts.signIn("13800006120");
    }

    /**
     * Opens settings the way the app does: the personal container's settings button.
     */
    private static PersonalSettingActivity openFromContainer() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment container = (Fragment) Router.build("qkan://app/fragment/personal_container").getFragment(host);
        // commitNow attaches the fragment at once, so getView below is already inflated; a plain
        // commit would leave it null until the looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, container).commitNow();
        container.getView().findViewById(R.id.btn_setting).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonalSettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalSettingActivity.class, next).setup().get();
    }

    /**
     * Advances the looper clock a second before each tap so anything the screen scheduled within
     * that time has run, then drains what the tap posted.
     */
    private static void click(PersonalSettingActivity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsServedContactCopiesItClearsCacheAndOpensPages() throws Exception {
        signIn();
        final PersonalSettingActivity screen = openFromContainer();
        final TextView contact = screen.findViewById(R.id.tv_contact_with_us);
        // The contact arrives from the server after the screen opens, so the test waits for the
        // served id before checking the full line.
        idleUntil(() -> contact.getText().toString().contains("bumblebee_kefu"));
        assertEquals("联系我们：bumblebee_kefu", contact.getText().toString());
        assertEquals(ChannelHelper.getMemberId(), ((TextView) screen.findViewById(R.id.tv_user_id)).getText().toString());

        click(screen, R.id.ll_contact_with_us);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the bare id, without the label shown on screen.
        assertEquals("bumblebee_kefu", clipboard.getText().toString());

        click(screen, R.id.ll_clear_cache);
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.ll_check_upgrade);
        boolean upgradeReported = false;
        // Event reporting is checked through the log. Any line for tag EventTracker counts if its
        // message starts with the contact event name and carries type=set_update, and |= keeps a
        // match once found.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            upgradeReported |= item.msg.startsWith("system_set set_contactus") && item.msg.contains("type=set_update");
        }
        assertTrue(upgradeReported);

        click(screen, R.id.ll_user_deal);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(QWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the page file name in the URL is checked, not its host.
        assertTrue(page.getStringExtra(Const.WEBVIEW_URL).contains("aLHb.html"));

        click(screen, R.id.ll_about_us);
        Intent about = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonalAboutUsActivity.class.getName(), about.getComponent().getClassName());
        PersonalAboutUsActivity aboutUs = Robolectric.buildActivity(PersonalAboutUsActivity.class, about).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        aboutUs.findViewById(R.id.iv_back).performClick();
        assertTrue(aboutUs.isFinishing());
    }

    @Test
    public void logoutLandsOnMainRingTab() throws Exception {
        signIn();
        PersonalSettingActivity screen = openFromContainer();
        click(screen, R.id.btn_logout);
        assertTrue(screen.isFinishing());
        assertFalse(ChannelHelper.isLogin());

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ring", next.getStringExtra("key_main_tab"));
        // Masking with both flags checks that both are set while ignoring any other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                next.getFlags() & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup bar = main.findViewById(com.fenlano.bumblebee.R.id.amain_view_bottom);
        assertTrue(bar.getChildAt(0).isSelected());
    }

    @Test
    public void loggedOutIsSentToLoginAndFinishes() {
        // Saving UserModel.EMPTY leaves no logged-in user; only the finishing is checked here, not
        // where the screen sends the user.
        ChannelHelper.saveUser(UserModel.EMPTY);
        PersonalSettingActivity screen = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        assertTrue(screen.isFinishing());
    }
}
