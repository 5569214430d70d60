package com.norvarel.qukan.lib;

import android.content.Context;

import com.norvarel.open.qbase.account.ChannelHelper;

/**
 * Stand-in for the platform's user-info provider, on the saved account.
 */
public class QukanLibProvider {

    private static final QukanLibProvider INSTANCE = new QukanLibProvider();

    public static QukanLibProvider getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo(Context context) {
        return new UserInfo(ChannelHelper.getMemberId());
    }

    /**
     * The user's member id.
     */
    public static class UserInfo {

        private final String memberId;

        UserInfo(String memberId) {
            this.memberId = memberId;
        }

        public String getMemberId() {
            return memberId;
        }
    }
}
