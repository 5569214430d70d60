/*
 * Adapts one ai reward-video object to the TTRewardVideoOb interface, forwarding each call to it
 * and translating its callbacks into the caller's listener methods. AdLoader creates one of these
 * for each reward video it loads. Every method checks rewardAd for null and then does nothing or
 * returns a default, and every callback checks its listener for null. The scene-taking show method
 * first converts a TTObConstant.RitScenes to a dff value by its scene name.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.ai;
import com.bytedance.sdk.openadsdk.m.dff;
import com.bytedance.sdk.openadsdk.u;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTRewardVideoOb;
import com.belratia.sdk.api.config.TTObConstant;

import java.util.Map;

public class RewardVideoObWrapper implements TTRewardVideoOb {

    /**
     * Read afresh by every method and always null-checked, so a wrapper built around null ignores
     * every call.
     */
    ai rewardAd;

    public RewardVideoObWrapper(ai tobRewardVideoAd) {
        this.rewardAd = tobRewardVideoAd;
    }

    /**
     * Compares the scene's name against fixed strings and returns the dff constant for the first
     * match. The comparison is case-sensitive. Calling equals on the literal means a null name
     * falls to the default, but a null scenes argument throws NullPointerException. For example,
     * "home_get_props" yields HOME_GET_PROPS, while "Home_Get_Props" yields CUSTOMIZE_SCENES.
     */
    private dff mapScenes(TTObConstant.RitScenes scenes) {
        if ("customize_scenes".equals(scenes.getScenesName())) {
            return dff.CUSTOMIZE_SCENES;
        } else if ("home_open_bonus".equals(scenes.getScenesName())) {
            return dff.HOME_OPEN_BONUS;
        } else if ("home_svip_bonus".equals(scenes.getScenesName())) {
            return dff.HOME_SVIP_BONUS;
        } else if ("home_get_props".equals(scenes.getScenesName())) {
            return dff.HOME_GET_PROPS;
        } else if ("home_try_props".equals(scenes.getScenesName())) {
            return dff.HOME_TRY_PROPS;
        } else if ("home_get_bonus".equals(scenes.getScenesName())) {
            return dff.HOME_GET_BONUS;
        } else if ("home_gift_bonus".equals(scenes.getScenesName())) {
            return dff.HOME_GIFT_BONUS;
        } else if ("game_start_bonus".equals(scenes.getScenesName())) {
            return dff.GAME_START_BONUS;
        } else if ("geme_reduce_waiting".equals(scenes.getScenesName())) {
            return dff.GAME_REDUCE_WAITING;
        } else if ("game_more_opportunities".equals(scenes.getScenesName())) {
            return dff.GAME_MORE_OPPORTUNITIES;
        } else if ("game_finish_rewards".equals(scenes.getScenesName())) {
            return dff.GAME_FINISH_REWARDS;
        } else if ("game_gift_bonus".equals(scenes.getScenesName())) {
            return dff.GAME_GIFT_BONUS;
        } else {
            // Any unmatched name maps to CUSTOMIZE_SCENES, the same value the first branch
            // returns.
            return dff.CUSTOMIZE_SCENES;
        }
    }

    @Override
    public int getInteractionType() {
        // Returns 0 when no ad is wrapped, so 0 cannot be told apart from a real type of 0.
        return this.rewardAd != null ? this.rewardAd.a() : 0;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Returns null when no ad is wrapped, so callers must check before reading the map.
        return this.rewardAd != null ? this.rewardAd.b() : null;
    }

    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
        if (this.rewardAd != null) {
            // Each u event maps by overload to one listener method. a() becomes onIdle. a, b and c
            // with total and current bytes become active, paused and failed. The three-argument a
            // becomes finished, and the two-string a becomes installed. A null listener still gets
            // registered and then ignores every event.
            this.rewardAd.a(new u() {
                @Override
                public void a() {
                    if (listener != null) {
                        listener.onIdle();
                    }
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    if (listener != null) {
                        listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    if (listener != null) {
                        listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    if (listener != null) {
                        listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                }

                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    if (listener != null) {
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                }

                @Override
                public void a(String fileName, String appName) {
                    if (listener != null) {
                        listener.onInstalled(fileName, appName);
                    }
                }
            });
        }
    }

    @Override
    public void setRewardObInteractionListener(final RewardObInteractionListener listener) {
        if (this.rewardAd != null) {
            // The ai.a callbacks map by name: a is show, b is bar click, c is close, d is
            // complete, e is error and f is skip. The three-argument a passes the verification
            // flag, amount and name through unchanged.
            this.rewardAd.a(new ai.a() {
                @Override
                public void a() {
                    if (listener != null) {
                        listener.onObShow();
                    }
                }

                @Override
                public void b() {
                    if (listener != null) {
                        listener.onObVideoBarClick();
                    }
                }

                @Override
                public void c() {
                    if (listener != null) {
                        listener.onObClose();
                    }
                }

                @Override
                public void d() {
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void e() {
                    if (listener != null) {
                        listener.onVideoError();
                    }
                }

                @Override
                public void a(boolean rewardVerify, int rewardAmount, String rewardName) {
                    if (listener != null) {
                        listener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                    }
                }

                @Override
                public void f() {
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }
            });
        }
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
        if (this.rewardAd != null) {
            // The flag goes straight to the ad. Nothing is stored here, so calling this with no ad
            // wrapped has no later effect.
            this.rewardAd.a(show);
        }
    }

    @Override
    public void showRewardVideoOb(Activity activity) {
        if (this.rewardAd != null) {
            // Shows the ad without a scene. The overload below adds a mapped scene and a reason.
            this.rewardAd.a(activity);
        }
    }

    @Override
    public void showRewardVideoOb(Activity activity, TTObConstant.RitScenes scenes, String reason) {
        if (this.rewardAd != null) {
            // mapScenes runs before the show call, so a null scenes throws here even when rewardAd
            // is set. The reason string is passed through unchanged.
            this.rewardAd.a(activity, mapScenes(scenes), reason);
        }
    }
}
