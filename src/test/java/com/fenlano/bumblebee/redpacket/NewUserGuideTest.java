/*
 * Follows the new-user guide on MainActivity for a freshly signed-in account. First comes a
 * red-packet GuideDialog, then a withdraw web page started for result, then a set-ring card whose
 * button reopens main on the ring tab with a sticky RingDefaults event. It also checks that each
 * new account gets its own red-packet request and card. The withdraw login screen must show the
 * stored amount, ignore back and close once a user is logged in. StandInServer is reset before
 * every test so its request counts start from zero.
 */
package com.fenlano.bumblebee.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenlano.bumblebee.Accounts;
import com.fenlano.bumblebee.R;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.ring.model.RingDefaults;
import com.fenlano.bumblebee.ui.MainActivity;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.QWebViewActivity;
import com.norvarel.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new-user guide from the main screen: red-packet card, withdraw page, set-ring card; and the
 * withdraw login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserGuideTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void freshServer() {
        StandInServer.reset();
    }

    /**
     * Bounded wait of up to 100 rounds of about 50 ms; it returns without failing, leaving the
     * check to the assertions after it.
     */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks only at the newest dialog: false unless it is a GuideDialog, still showing, and the
     * named text view holds exactly that text.
     */
    private static boolean guideCardShows(int textViewId, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof GuideDialog && dialog.isShowing()
                && text.equals(((TextView) dialog.findViewById(textViewId)).getText().toString());
    }

    @Test
    public void redPacketCardThenWithdrawPageThenSetRingCard() throws Exception {
        Accounts.signIn("13800000001");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GuideDialog);

        Dialog redPacket = ShadowDialog.getLatestDialog();
        assertTrue(redPacket instanceof GuideDialog);
        assertEquals("2.5", ((TextView) redPacket.findViewById(R.id.guide_dialog_content)).getText().toString());
        assertEquals("去提现再领30金币", ((TextView) redPacket.findViewById(R.id.base_card_dialog_confirm)).getText().toString());
        // Exactly one red-packet request, which holds because the server was reset before this
        // test.
        assertEquals(1, StandInServer.received("/user/redpacket").size());

        redPacket.findViewById(R.id.base_card_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(redPacket.isShowing());
        ShadowActivity.IntentForResult withdraw = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(QWebViewActivity.class.getName(), withdraw.intent.getComponent().getClassName());
        assertEquals("https://app.example/withdraw/index.html", withdraw.intent.getStringExtra(Const.WEBVIEW_URL));
        // The withdraw page is started for result, and its returned result is what the next step
        // waits on.
        assertEquals(10001, withdraw.requestCode);

        // Back from the withdraw page: the set-ring step.
        shadowOf(main).receiveResult(withdraw.intent, Activity.RESULT_OK, null);
        idleUntil(() -> guideCardShows(R.id.guide_dialog_title, "设置来电铃声"));
        Dialog ring = ShadowDialog.getLatestDialog();
        assertTrue(guideCardShows(R.id.guide_dialog_title, "设置来电铃声"));
        assertEquals("5000", ((TextView) ring.findViewById(R.id.guide_dialog_content)).getText().toString());

        ring.findViewById(R.id.base_card_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toRing = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toRing.getComponent().getClassName());
        assertEquals("ring", toRing.getStringExtra("key_main_tab"));
        // A sticky event stays on EventBus after it is posted, so it can be read here, and by a
        // subscriber that registers later.
        assertNotNull(EventBus.getDefault().getStickyEvent(RingDefaults.class));
    }

    @Test
    public void eachNewAccountGetsItsOwnRedPacketCard() throws Exception {
        String[] phones = {"13800000001", "13800000002"};
        for (int i = 0; i < phones.length; i++) {
            Accounts.signIn(phones[i]);
            Robolectric.buildActivity(MainActivity.class).setup();
            // Counts build up across passes because reset runs once per test: the first account
            // waits for 1 request, the second for 2. asked is a final copy so the lambda can read
            // it.
            final int asked = i + 1;
            idleUntil(() -> StandInServer.received("/user/redpacket").size() == asked
                    && guideCardShows(R.id.guide_dialog_content, "2.5"));
            assertTrue(phones[i], guideCardShows(R.id.guide_dialog_content, "2.5"));
            // Dismissing the card means the next pass's check only succeeds on a newly shown card.
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(2, StandInServer.received("/user/redpacket").size());
    }

    @Test
    public void withdrawLoginScreenShowsAmountKeepsBackAndClosesOnceLoggedIn() {
        ChannelHelper.saveUser(UserModel.EMPTY);
        // The stored 25000 is shown on the screen as 2.5.
        PreferenceHelper.getInstance().putLong("key_new_comer_red", 25000L);
        // A plain Activity is the starting screen for the route, so its next started intent is the
        // login screen's.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.norvarel.framework.router.Router.build("/new_user_withdraw_unlogin").go(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<NewUserWithdrawLoginActivity> controller =
                Robolectric.buildActivity(NewUserWithdrawLoginActivity.class, next).setup();
        NewUserWithdrawLoginActivity screen = controller.get();
        assertEquals("2.5", ((TextView) screen.findViewById(R.id.packet_amount)).getText().toString());
        assertEquals("酷铃声", ((TextView) screen.findViewById(R.id.tv_app_name)).getText().toString());

        // Back is ignored: the screen stays open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.tv_withdraw).performClick();
        // Signing in while the screen is paused and then resuming is what closes it, so the
        // logged-in check happens on resume.
        controller.pause();
        Accounts.signIn("13800000001");
        controller.resume();
        assertTrue(screen.isFinishing());
    }
}
