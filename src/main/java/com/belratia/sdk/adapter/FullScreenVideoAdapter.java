/*
 * Exposes a wrapped ab instance through TTFullScreenVideoOb by forwarding each call to it and
 * translating its callback interfaces into the caller's listener types. Every public method checks
 * the single wrapped field for null first, so with no ad the setters and show calls do nothing and
 * the getters return null or 0. Each listener setter wraps the final listener parameter in an
 * anonymous callback and registers it, and the wrapped object later calls back through it. Every
 * method brackets its body in MethodBeat.i and MethodBeat.o with the same number, with the exit
 * call placed before each return.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.ab;
import com.bytedance.sdk.openadsdk.m.dff;
import com.bytedance.sdk.openadsdk.u;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTFullScreenVideoOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.config.TTObConstant;

import java.util.Map;

public class FullScreenVideoAdapter implements TTFullScreenVideoOb {

    /**
     * Set once in the constructor and possibly null; nothing here reassigns it, and every method
     * treats null as an absent ad instead of failing.
     */
    private ab fullScreenAd;

    /**
     * Accepts null without a check; the null checks in each method then make the whole adapter
     * inert.
     */
    public FullScreenVideoAdapter(ab tt){
        fullScreenAd = tt;
    }

    /**
     * The six callback overloads are told apart by parameter list: a(total, name, app) is
     * finished, a(total, current, name, app) active, b paused, c failed, a(name, app) installed
     * and a() idle. A null listener still gets a callback registered, and that callback then does
     * nothing.
     */
    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener){
        MethodBeat.i(2948);
        if(fullScreenAd != null){
            fullScreenAd.a(new u() {
                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(3090);
                    // The listener is captured as a final parameter, so a null passed at
                    // registration stays null for the life of this callback.
                    if(listener != null){
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(3090);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(3087);
                    if(listener != null){
                        listener.onDownloadActive(totalBytes, currBytes, fileName,appName);
                    }
                    MethodBeat.o(3087);
                }


                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(3088);
                    if(listener != null){
                        listener.onDownloadPaused(totalBytes, currBytes, fileName,appName);
                    }
                    MethodBeat.o(3088);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(3089);
                    if(listener != null){
                        listener.onDownloadFailed(totalBytes, currBytes, fileName,appName);
                    }
                    MethodBeat.o(3089);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(3091);
                    if(listener != null){
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(3091);
                }

                @Override
                public void a() {
                    MethodBeat.i(3086);
                    if(listener != null){
                        listener.onIdle();
                    }
                    MethodBeat.o(3086);
                }
            });
        }
        MethodBeat.o(2948);
    }
    /**
     * The flag goes straight to a(boolean); with no wrapped ad the setting is dropped silently.
     */
    @Override
    public void setShowDownLoadBar(boolean show){
        MethodBeat.i(2953);
        if(fullScreenAd != null){
            fullScreenAd.a(show);
        }
        MethodBeat.o(2953);
    }

    /**
     * Maps the five no-argument callbacks as a to show, b to video bar click, c to close, d to
     * video complete and e to skipped, with the same null-listener handling as the download
     * listener.
     */
    @Override
    public void setFullScreenVideoObInteractionListener(final FullScreenVideoObInteractionListener listener){
        MethodBeat.i(2947);
        if(fullScreenAd != null){
            fullScreenAd.a(new ab.a() {
                @Override
                public void a() {
                    MethodBeat.i(2999);
                    if(listener != null){
                        listener.onObShow();
                    }
                    MethodBeat.o(2999);
                }

                @Override
                public void b() {
                    MethodBeat.i(3000);
                    if(listener != null){
                        listener.onObVideoBarClick();
                    }
                    MethodBeat.o(3000);
                }

                @Override
                public void c() {
                    MethodBeat.i(3001);
                    if(listener != null){
                        listener.onObClose();
                    }
                    MethodBeat.o(3001);
                }

                @Override
                public void d() {
                    MethodBeat.i(3002);
                    if(listener != null){
                        listener.onVideoComplete();
                    }
                    MethodBeat.o(3002);
                }

                @Override
                public void e() {
                    MethodBeat.i(3003);
                    if(listener != null){
                        listener.onSkippedVideo();
                    }
                    MethodBeat.o(3003);
                }
            });
        }
        MethodBeat.o(2947);
    }



    /**
     * Storing b()'s map in a local lets the exit call run before returning; the result can be null
     * either from b() or from an absent ad, so callers must check it.
     */
    @Override
    public Map<String, Object> getMediaExtraInfo(){
        MethodBeat.i(2954);
        if(fullScreenAd != null){
            Map<String,Object> map = fullScreenAd.b();
            MethodBeat.o(2954);
            return map;
        }
        MethodBeat.o(2954);
        return null;
    }



    /**
     * Shows the ad with no scene, through the one-argument a(activity) overload.
     */
    @Override
    public void showFullScreenVideoOb(Activity activity) {
        MethodBeat.i(2950);
        if(fullScreenAd != null){
            fullScreenAd.a(activity);
        }
        MethodBeat.o(2950);
    }

    /**
     * scenes must not be null, since getScenesName() is called on it for each comparison until one
     * matches; scenesValue is passed on unchanged. For a name of "game_finish_rewards" the chain
     * reaches its eleventh test and passes GAME_FINISH_REWARDS with scenesValue to a(activity,
     * scene, value).
     */
    @Override
    public void showFullScreenVideoOb(Activity activity,TTObConstant.RitScenes scenes,String scenesValue) {
        MethodBeat.i(2951);
        if(fullScreenAd != null) {
            // Map the scene name to the SDK's scene value; unknown names fall back to CUSTOMIZE_SCENES
            MethodBeat.i(2952);
            dff sence = dff.CUSTOMIZE_SCENES;
            // Names are matched case-sensitively against the string literals exactly as written; a
            // name differing in case or spelling gets the default scene.
            if ("customize_scenes".equals(scenes.getScenesName())) {
                sence = dff.CUSTOMIZE_SCENES;
            } else if ("home_open_bonus".equals(scenes.getScenesName())) {
                sence = dff.HOME_OPEN_BONUS;
            } else if ("home_svip_bonus".equals(scenes.getScenesName())) {
                sence = dff.HOME_SVIP_BONUS;
            } else if ("home_get_props".equals(scenes.getScenesName())) {
                sence = dff.HOME_GET_PROPS;
            } else if ("home_try_props".equals(scenes.getScenesName())) {
                sence = dff.HOME_TRY_PROPS;
            } else if ("home_get_bonus".equals(scenes.getScenesName())) {
                sence = dff.HOME_GET_BONUS;
            } else if ("home_gift_bonus".equals(scenes.getScenesName())) {
                sence = dff.HOME_GIFT_BONUS;
            } else if ("game_start_bonus".equals(scenes.getScenesName())) {
                sence = dff.GAME_START_BONUS;
            } else if ("geme_reduce_waiting".equals(scenes.getScenesName())) {
                sence = dff.GAME_REDUCE_WAITING;
            } else if ("game_more_opportunities".equals(scenes.getScenesName())) {
                sence = dff.GAME_MORE_OPPORTUNITIES;
            } else if ("game_finish_rewards".equals(scenes.getScenesName())) {
                sence = dff.GAME_FINISH_REWARDS;
            } else if ("game_gift_bonus".equals(scenes.getScenesName())) {
                sence = dff.GAME_GIFT_BONUS;
            }
            MethodBeat.o(2952);
            fullScreenAd.a(activity, sence, scenesValue);
        }
        MethodBeat.o(2951);
    }

    /**
     * Returns a()'s value unchanged, or 0 when no ad is wrapped, so a 0 result cannot tell an
     * absent ad from a wrapped one that reports 0.
     */
    @Override
    public int getInteractionType(){
        MethodBeat.i(2949);
        if(fullScreenAd != null){
            int i = fullScreenAd.a();
            MethodBeat.o(2949);
            return i;
        }
        MethodBeat.o(2949);
        return 0;
    }

}
