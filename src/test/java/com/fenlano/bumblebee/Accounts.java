/*
 * Signs a phone account in through LoginManager with a code cut from the number, saves the
 * returned user through ChannelHelper, and drains the main looper so a callback posted there has
 * run before the call returns; tests call it before opening screens that need a logged-in user.
 */
package com.fenlano.bumblebee;

import android.os.Looper;

import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.open.qbase.account.ChannelHelper;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test accounts: real ones, signed in through the sign-in stand-in.
 */
public final class Accounts {

    private Accounts() {
    }

    /**
     * Signs the phone's account in (the code is the number's last four digits) and saves it, as
     * the login screen does.
     */
    public static void signIn(String phone) {
        // The code is the phone from index 7 on: 13800006120 gives 6120, and a number shorter than
        // 7 characters throws.
        LoginManager.getInstance().loginByPhone(RuntimeEnvironment.getApplication(), phone, phone.substring(7),
                new LoginCallback<ApiResponse<UserModel>>() {
                    @Override
                    public void onSuccess(ApiResponse<UserModel> result) {
                        ChannelHelper.saveUser(result.data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
