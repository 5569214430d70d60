/*
 * Robolectric tests of the ad adapter layer, driven through the app's TTOb API. The first test
 * relies on the application's startup having set up the SDK, so TTObSdk already returns the
 * adapters. It checks results right after each load call, which requires listeners to be called
 * before the load returns. The other two tests build adapters directly, around SDK objects or
 * around null, and check scene mapping and the fallbacks.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;
import android.app.Application;

import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.TTRewardVideoOb;
import com.belratia.sdk.api.config.TTObConstant;
import com.belratia.sdk.api.config.TTObManager;
import com.belratia.sdk.api.config.TTObSdk;
import com.belratia.sdk.api.model.TTObSlot;
import com.bytedance.sdk.openadsdk.a;
import com.bytedance.sdk.openadsdk.ab;
import com.bytedance.sdk.openadsdk.ai;
import com.bytedance.sdk.openadsdk.core.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The ad layer: the app's start (TTObSdk.init → ManagerAdapter → AdLoader), loads delivered through the
 * adapters, the scene-name mapping, and the fallbacks of adapters holding no SDK object.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    /**
     * Start, then load a feed ad and a reward video: each reaches its listener wrapped by the
     * adapters and carrying the request's slot.
     */
    @Test
    public void startThenLoadDeliversAdsOfTheSlot() {
        // The Robolectric application whose startup has already run.
        Application app = RuntimeEnvironment.getApplication();
        // the app's start (MultiDexApplication.initTtSdk) has set the SDK up from its TtConfig
        TTObManager manager = TTObSdk.getObManager();
        assertTrue(manager instanceof ManagerAdapter);
        assertEquals(app.getString(com.fenlano.bumblebee.R.string.tt_app_id), g.b().c());
        TTObNative loader = manager.createObNative(app);
        assertTrue(loader instanceof AdLoader);

        final List<TTFeedOb> feed = new ArrayList<>();
        // The slot asks for two ads with code id feed-1 at 640x320; the checks below expect that
        // count, VideoFeedAdapter wrappers, numbered titles, the code id in the media extras and
        // the slot's image width.
        loader.loadFeedOb(new TTObSlot.Builder().setCodeId("feed-1").setObCount(2).setImageAcceptedSize(640, 320).build(),
                new TTObNative.FeedObListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Any error callback fails the test at once.
                        fail(message);
                    }

                    @Override
                    public void onFeedObLoad(List<TTFeedOb> ads) {
                        feed.addAll(ads);
                    }
                });
        assertEquals(2, feed.size());
        assertTrue(feed.get(0) instanceof VideoFeedAdapter);
        // Titles are numbered from 1, so the second ad is "feed-1 #2".
        assertEquals("feed-1 #2", feed.get(1).getTitle());
        assertEquals("feed-1", feed.get(0).getMediaExtraInfo().get("code_id"));
        assertEquals(640, feed.get(0).getImageList().get(0).getWidth());

        final TTRewardVideoOb[] reward = new TTRewardVideoOb[1];
        final List<String> events = new ArrayList<>();
        // The slot carries user u1, amount 30 and name coin; these come back as the user_id extra
        // and as the "reward true 30 coin" event.
        loader.loadRewardVideoOb(new TTObSlot.Builder().setCodeId("reward-1").setRewardName("coin").setRewardAmount(30)
                        .setUserID("u1").build(),
                new TTObNative.RewardVideoObListener() {
                    @Override
                    public void onError(int code, String message) {
                        fail(message);
                    }

                    @Override
                    public void onRewardVideoObLoad(TTRewardVideoOb ad) {
                        reward[0] = ad;
                    }

                    @Override
                    public void onRewardVideoCached() {
                        events.add("cached");
                    }
                });
        assertTrue(reward[0] instanceof RewardVideoObWrapper);
        assertEquals("u1", reward[0].getMediaExtraInfo().get("user_id"));
        // Set before the show call so that every callback of the show is recorded.
        reward[0].setRewardObInteractionListener(new TTRewardVideoOb.RewardObInteractionListener() {
            @Override
            public void onObShow() {
                events.add("show");
            }

            @Override
            public void onObVideoBarClick() {
                events.add("bar");
            }

            @Override
            public void onObClose() {
                events.add("close");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onVideoError() {
                events.add("error");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                events.add("reward " + rewardVerify + " " + rewardAmount + " " + rewardName);
            }

            @Override
            public void onSkippedVideo() {
                events.add("skipped");
            }
        });
        reward[0].showRewardVideoOb(Robolectric.buildActivity(Activity.class).setup().get());
        // One list collects load and interaction callbacks in order: cached comes from the load,
        // then show, complete, reward and close, with no bar, error or skipped events.
        assertEquals(Arrays.asList("cached", "show", "complete", "reward true 30 coin", "close"), events);
    }

    /**
     * Every scene name of the API reaches the SDK as the scene of the same constant name, for
     * reward and full-screen videos.
     */
    @Test
    public void sceneNamesMapToTheSdkScenes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both SDK objects are built from the same request.
        a request = new a.a_2().a("scene-1").a();
        ai rewardAd = new ai(request);
        ab fullScreenAd = new ab(request);
        RewardVideoObWrapper reward = new RewardVideoObWrapper(rewardAd);
        FullScreenVideoAdapter fullScreen = new FullScreenVideoAdapter(fullScreenAd);
        // Every RitScenes constant is shown once, and the scene read back must carry the same
        // constant name, so names are compared, not ordinals.
        for (TTObConstant.RitScenes scene : TTObConstant.RitScenes.values()) {
            reward.showRewardVideoOb(activity, scene, "test");
            assertEquals(scene.name(), rewardAd.getScene().name());
            fullScreen.showFullScreenVideoOb(activity, scene, "test");
            assertEquals(scene.name(), fullScreenAd.getScene().name());
        }
    }

    /**
     * Adapters holding no SDK object answer with null, 0 or nothing instead of throwing.
     */
    @Test
    public void nullSdkObjectsAnswerWithFallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Each adapter here wraps null, and each call must return its fallback without throwing.
        VideoFeedAdapter feed = new VideoFeedAdapter(null);
        assertNull(feed.getTitle());
        assertNull(feed.getObView());
        assertNull(feed.getImageList());
        assertNull(feed.getDislikeDialog(activity));
        // The duration must be exactly 0.0, since the delta is zero.
        assertEquals(0.0, feed.getVideoDuration(), 0.0);
        // Passes only if setting a listener on a null object does not throw.
        feed.setVideoObListener(null);

        RewardVideoObWrapper reward = new RewardVideoObWrapper(null);
        assertEquals(0, reward.getInteractionType());
        assertNull(reward.getMediaExtraInfo());
        // Showing with no SDK object must simply return.
        reward.showRewardVideoOb(activity, TTObConstant.RitScenes.HOME_OPEN_BONUS, "test");

        NativeExpressAdapter express = new NativeExpressAdapter(null);
        assertNull(express.getExpressObView());
        assertNull(express.getFilterWords());
        // Rendering with no SDK object must not throw.
        express.render();

        assertNull(new NativeObAdapter(null).getDownloadStatusController());
        assertNull(new BannerObWrapper(null).getBannerView());
        assertEquals(0, new SplashAdWrapper(null).getInteractionType());
        // The last check: the dislike dialog with no SDK object must not throw.
        new DislikeAdapter(null).showDislikeDialog();
    }
}
