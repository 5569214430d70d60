package com.norvarel.open.qbase.push;

import android.content.Context;

/**
 * Stand-in for the maker's push SDK: remembers which member the device is bound to.
 */
public final class PushManager {

    private static String boundMember;

    private PushManager() {
    }

    public static void bindUser(Context context, String memberId) {
        boundMember = memberId;
    }

    /**
     * The member the device is bound to, or null.
     */
    public static String getBoundMember() {
        return boundMember;
    }
}
