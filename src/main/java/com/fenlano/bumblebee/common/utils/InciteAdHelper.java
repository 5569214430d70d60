/*
 * Drives an ad SDK. loadAd and loadRewardVideo both go through loadAdInternal, which requests
 * nothing when the ad-pure preference is set. Otherwise it builds an AdRequestParam and hands it
 * to a native multi-ad request. createExtraBundle, buildCoinTexts and buildBellTexts prepare
 * optional extras and JSON label sets. showInciteVideo starts the reward video screen over the
 * current top activity. Load results reach callers through AdLoadCallback or the SDK listeners
 * they pass in.
 */
package com.fenlano.bumblebee.common.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.iclicash.advlib.core.AdRequestParam;
import com.iclicash.advlib.core.ICliFactory;
import com.iclicash.advlib.core.IMultiAdObject;
import com.iclicash.advlib.core.IMultiAdRequest;
import com.iclicash.advlib.ui.front.InciteADActivity;
import com.iclicash.advlib.ui.front.InciteVideoListener;
import com.norvarel.open.common.base.BaseApplication;
import com.qtt.perfmonitor.trace.core.MethodBeat;

import org.json.JSONException;
import org.json.JSONObject;

public class InciteAdHelper {

    /**
     * Uses ad type 3, with no extra bundle and no reward video listener.
     */
    public static void loadAd(String slotId, final AdLoadCallback callback) {
        MethodBeat.i(1873);
        loadAdInternal(slotId, null, 3, callback, null);
        MethodBeat.o(1873);
    }

    /**
     * Same path with ad type 4; the extra bundle and the reward video listener are passed through.
     */
    public static void loadRewardVideo(String slotId, Bundle extraBundle, AdLoadCallback callback, AdRequestParam.ADRewardVideoListener videoListener) {
        MethodBeat.i(1874);
        loadAdInternal(slotId, extraBundle, 4, callback, videoListener);
        MethodBeat.o(1874);
    }

    /**
     * Nothing is returned; any result arrives later through the listeners attached to the builder.
     */
    public static void loadAdInternal(String slotId, Bundle extraBundle, int type, final AdLoadCallback callback, AdRequestParam.ADRewardVideoListener videoListener) {
        MethodBeat.i(1875);
        // With the ad-pure flag on, no request is made and no callback fires, so a caller waiting
        // on onAdLoaded or onAdFailed hears nothing back.
        if (UserUtils.isAdPure()) {
            MethodBeat.o(1875);
            return;
        }
        // The SDK instance is obtained with the application context and the primary config string
        // from UserUtils.
        IMultiAdRequest nativeRequest = ICliFactory.obtainInstance(BaseApplication.getInstance(), UserUtils.getPrimaryConfig()).createNativeMultiAdRequest();
        AdRequestParam.Builder builder = new AdRequestParam.Builder();
        // The banner size is fixed at 100 by 200 for every ad type.
        builder.adslotID(slotId).gdtAppID("YOUR_GDT_APP_ID").adType(type).bannerSize(100, 200);
        // Without a callback no load listener is attached, and load results go unreported.
        if (callback != null) {
            builder.adLoadListener(new AdRequestParam.ADLoadListener() {
                @Override
                public void onADLoaded(IMultiAdObject iMultiAdObject) {
                    MethodBeat.i(1871);
                    callback.onAdLoaded(iMultiAdObject);
                    MethodBeat.o(1871);
                }

                @Override
                public void onAdFailed(String s) {
                    MethodBeat.i(1872);
                    callback.onAdFailed(s);
                    MethodBeat.o(1872);
                }
            });
        }
        // A null listener or a null bundle is simply left off the builder.
        if (videoListener != null) builder.adRewardVideoListener(videoListener);
        if (extraBundle != null) {
            builder.extraBundle(extraBundle);
        }
        // If the SDK gives no request object, the built params are dropped and nothing is
        // reported.
        if (nativeRequest != null) {
            nativeRequest.invokeADV(builder.build());
        }
        MethodBeat.o(1875);
    }

    /**
     * Returns null for empty or null text, so passing the result to loadRewardVideo sends no
     * extras.
     */
    public static Bundle createExtraBundle(String text) {
        MethodBeat.i(1876);
        Bundle bundle = null;
        if (!TextUtils.isEmpty(text)) {
            bundle = new Bundle();
            bundle.putString("descriptions", text);
        }
        MethodBeat.o(1876);
        return bundle;
    }

    /**
     * Builds one JSON string with a label for each countdown and close-dialog key, plus two icon
     * URLs, for a coin reward video.
     */
    public static String buildCoinTexts() {
        MethodBeat.i(1877);
        JSONObject json = new JSONObject();
        try {
            json.put("countdown_award_des", "可领取金币");
            json.put("close_dialog_title", "温馨提示");
            json.put("close_dialog_des", "观看完成广告可领取金币");
            json.put("close_dialog_exit_des", "放弃金币");
            json.put("close_dialog_continue_btn_des", "继续观看");
            json.put("countdown_wait_des", "金币即将发放");
            json.put("countdown_success_des", "金币发放成功");
            json.put("countdown_repeat_des", "不能重复领取金币");
            json.put("countdown_fail_des", "金币发放失败");
            json.put("countdown_icon_light_url", "http://cdn.aiclk.com/nsdk/res/imgstatic/incite_video_coin_light.png");
            json.put("countdown_icon_gray_url", "http://cdn.aiclk.com/nsdk/res/imgstatic/incite_video_coin_gray.png");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = json.toString();
        MethodBeat.o(1877);
        return result;
    }

    /**
     * Same keys as buildCoinTexts with ring-tone wording; the two icon URLs are the same ones.
     */
    public static String buildBellTexts() {
        MethodBeat.i(1878);
        JSONObject json = new JSONObject();
        try {
            json.put("countdown_award_des", "可设置来电铃声");
            json.put("close_dialog_title", "温馨提示");
            json.put("close_dialog_des", "观看完成广告可设置来电铃声");
            json.put("close_dialog_exit_des", "放弃铃声");
            json.put("close_dialog_continue_btn_des", "继续观看");
            json.put("countdown_wait_des", "铃声即将设置成功");
            json.put("countdown_success_des", "铃声设置成功");
            json.put("countdown_repeat_des", "铃声已设置");
            json.put("countdown_fail_des", "铃声设置失败");
            json.put("countdown_icon_light_url", "http://cdn.aiclk.com/nsdk/res/imgstatic/incite_video_coin_light.png");
            json.put("countdown_icon_gray_url", "http://cdn.aiclk.com/nsdk/res/imgstatic/incite_video_coin_gray.png");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = json.toString();
        MethodBeat.o(1878);
        return result;
    }

    /**
     * Returns without doing anything when there is no top activity or it is finishing, because the
     * video screen is started from that activity.
     */
    public static void showInciteVideo(String slotId, String callBackSlotId, InciteVideoListener listener) {
        MethodBeat.i(1879);
        Activity activity = BaseApplication.getInstance().getTaskTop();
        if (activity == null || activity.isFinishing()) {
            MethodBeat.o(1879);
            return;
        }

        Bundle extraBundle = new Bundle();
        extraBundle.putString("adslotid", slotId);
        extraBundle.putBoolean("jump_server", true);
        // callBackSlotId goes under the same "descriptions" key that createExtraBundle uses.
        if (!TextUtils.isEmpty(callBackSlotId)) {
            extraBundle.putString("descriptions", callBackSlotId);
        }
        // The second argument is null; the slot id reaches the screen through the bundle instead.
        InciteADActivity.showInciteVideo(activity, null, extraBundle, listener);
        MethodBeat.o(1879);
    }

    /**
     * Gets the load outcome from the SDK listener built in loadAdInternal.
     */
    public interface AdLoadCallback {
        void onAdLoaded(IMultiAdObject data);

        void onAdFailed(String arg);
    }

}
