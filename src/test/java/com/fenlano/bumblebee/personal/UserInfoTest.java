/*
 * Opens PersonalUserInfoSettingActivity from the settings row as the user signed in by
 * PersonalSettingTest.signIn, then checks the nickname editor and the bind rows. open() returns
 * the controller rather than the activity so a test can pause and resume the screen. tap() waits
 * over a second of real time before each click, because the screen's tap guard reads the wall
 * clock, which looper time does not move.
 */
package com.fenlano.bumblebee.personal;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.personal.setting.PersonalSettingActivity;
import com.fenlano.bumblebee.personal.setting.PersonalUserInfoSettingActivity;
import com.norvarel.open.biz.login.ui.activity.JFBindTelActivity;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user info screen from settings: bound states, nickname rules, binding WeChat and phone.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Opens user info the way the app does: the settings screen's user info row.
     */
    private static ActivityController<PersonalUserInfoSettingActivity> open() {
        PersonalSettingTest.signIn();
        // Settings is built directly here, not through the personal container; clicking its user
        // info row is enough to get the next intent.
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_user_info).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalUserInfoSettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalUserInfoSettingActivity.class, next).setup();
    }

    /**
     * Taps the view; the screen ignores taps less than a second (wall clock) apart.
     */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(1050);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nicknameRulesRefuseEmojiAndCutLongNamesAndTheAccountKeepsTheNewName() throws Exception {
        ActivityController<PersonalUserInfoSettingActivity> controller = open();
        PersonalUserInfoSettingActivity screen = controller.get();
        TextView nickname = screen.findViewById(R.id.tv_user_nickname);
        // The default nickname ends in the phone's last four digits, 6120.
        assertEquals("用户6120", nickname.getText().toString());
        tap(screen.findViewById(R.id.ll_user_nickname));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_name_edit).getVisibility());
        EditText edit = screen.findViewById(R.id.edit_nickname);
        assertEquals("用户6120", edit.getText().toString());

        // An emoji is refused on send with a toast, and the shown nickname stays as it was.
        edit.setText("a😀");
        tap(screen.findViewById(R.id.btn_hobby_send));
        assertEquals("昵称不能包含特殊符号！", ShadowToast.getTextOfLatestToast());
        assertEquals("用户6120", nickname.getText().toString());

        // Eleven characters are cut to ten as soon as they are set, with no tap needed, and the
        // limit toast shows.
        edit.setText("铃铃铃铃铃铃铃铃铃铃铃");
        assertEquals("铃铃铃铃铃铃铃铃铃铃", edit.getText().toString());
        assertEquals("昵称最多输入10个汉字，或20个字母和数字", ShadowToast.getTextOfLatestToast());

        edit.setText("蜂巢小王");
        tap(screen.findViewById(R.id.btn_hobby_send));
        assertEquals("蜂巢小王", nickname.getText().toString());
        // The sign-in service's account keeps it: fetched again, it shows after a resume.
        UserUtils.login(screen, null);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        assertEquals("蜂巢小王", nickname.getText().toString());
        // The saved user model holds the new name too, not only the screen's text.
        assertEquals("蜂巢小王", ChannelHelper.getUserModel().getNickname());
    }

    @Test
    public void boundStatesAndBindingWeChatAndPhone() throws Exception {
        PersonalUserInfoSettingActivity screen = open().get();
        assertEquals("已绑定", ((TextView) screen.findViewById(R.id.tv_bind_phone_state)).getText().toString());
        // A bound phone hides its arrow as INVISIBLE, not GONE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_arrow_tel_num).getVisibility());
        TextView weChat = screen.findViewById(R.id.tv_bind_we_chat_state);
        assertEquals("去绑定", weChat.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_arrow_wx).getVisibility());

        tap(screen.findViewById(R.id.ll_we_chat));
        assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已绑定", weChat.getText().toString());
        // Binding WeChat changes the row's text and is also stored on the saved user model.
        assertTrue(ChannelHelper.getUserModel().isBindWx());

        // The phone row opens JFBindTelActivity even though the phone shows as bound.
        tap(screen.findViewById(R.id.ll_tel_num));
        assertEquals(JFBindTelActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
