package com.norvarel.open.qbase.inno;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.inno.innosdk.pb.InnoMain;
import com.norvarel.open.qbase.account.ChannelHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's device-id (Inno) start-up. The app starts it once; callers that wait
 * for it get the device id, the user and the token on the main thread once it is done.
 */
public final class InnoInitHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<InitCallback> WAITING = new ArrayList<>();
    private static String deviceId;

    private InnoInitHelper() {
    }

    /**
     * Called back once the device id is known.
     */
    public interface InitCallback {
        void onInitialized(String deviceId, int userId, String userToken);
    }

    /**
     * The app-level start: reads the device id, hands the channel back as the sub-channel, then
     * calls back everyone waiting.
     */
    public static void init(Context context, String channelId, Object options, InnoMain.SubChannelReturn subChannelReturn) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        List<InitCallback> waiting;
        synchronized (WAITING) {
            deviceId = id == null ? "" : id;
            waiting = new ArrayList<>(WAITING);
            WAITING.clear();
        }
        if (subChannelReturn != null) {
            subChannelReturn.getResult(channelId);
        }
        for (InitCallback callback : waiting) {
            deliver(callback);
        }
    }

    /**
     * Calls back once the app-level start is done: at once if it is.
     */
    public static void init(InitCallback callback) {
        synchronized (WAITING) {
            if (deviceId == null) {
                WAITING.add(callback);
                return;
            }
        }
        deliver(callback);
    }

    private static void deliver(final InitCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String member = ChannelHelper.getMemberId();
                int userId = member == null || !member.matches("\\d{1,9}") ? 0 : Integer.parseInt(member);
                callback.onInitialized(deviceId, userId, ChannelHelper.getToken());
            }
        });
    }
}
