/*
 * Drives RingApplyPresenter.startDownload against StandInServer and checks, through a recording
 * view, how the progress is split between the video and the audio download. Recorder takes a
 * snapshot of the saved mp4 path at every progress callback, so each value can be matched to its
 * download: an empty path means the video was still in flight. The test pumps the main looper
 * until showResult hands over a file, then checks the stored aac path and the order of the
 * progress values.
 */
package com.fenlano.bumblebee.ring.presenter;

import android.os.Looper;

import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.norvarel.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ring download: the video fills the first half of the progress, the audio the second, and
 * both paths are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class RingApplyPresenterTest {

    /**
     * Runs once before any test in the class, because the presenter downloads from ApiConfig.host.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Records what the presenter shows.
     */
    static class Recorder implements RingDownloadContract.View {
        final List<Float> progress = new ArrayList<>();
        final List<String> mp4AtProgress = new ArrayList<>();
        File result;

        @Override
        public void showProgress(float value, long totalTime) {
            progress.add(value);
            // The mp4 path stays empty until the video download stores it, so this snapshot shows
            // which download produced the value.
            mp4AtProgress.add(PreferenceHelper.getInstance().getString("key_mp4_path", ""));
        }

        @Override
        public void showResult(boolean success, File file) {
            // A failed result leaves result null, so the wait loop runs all its rounds and the
            // later getName call throws.
            result = success ? file : null;
        }

        @Override
        public void showLoadingView() {
        }

        @Override
        public void showEmptyView(String msg) {
        }

        @Override
        public void showExceptionView(String msg) {
        }
    }

    @Test
    public void videoIsTheFirstHalfAudioTheSecond() throws Exception {
        // Clearing the path first matters, because a path left from an earlier run would count
        // every progress value as audio.
        PreferenceHelper.getInstance().putString("key_mp4_path", "");
        Recorder view = new Recorder();
        RingApplyPresenter presenter = new RingApplyPresenter();
        presenter.attachView(view);

        presenter.startDownload(ApiConfig.host + "/media/video_1004.mp4", ApiConfig.host + "/media/audio_1004.aac", "5004");
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 s, give the
        // download threads time to post back.
        for (int i = 0; i < 100 && view.result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("5004.aac", view.result.getName());
        assertEquals(view.result.getAbsolutePath(), PreferenceHelper.getInstance().getString("key_aac_path", ""));
        for (int i = 0; i < view.progress.size(); i++) {
            boolean videoDone = !view.mp4AtProgress.get(i).isEmpty();
            assertTrue(videoDone ? view.progress.get(i) > 0.5f : view.progress.get(i) <= 0.5f);
        }
        // Finds the last callback made before the video path was stored; it must exist and must
        // not be the final one. Example: progress 0.25, 0.5, 0.75, 1.0 with paths "", "", p, p
        // gives index 1, whose value is 0.5.
        int lastOfVideo = view.mp4AtProgress.lastIndexOf("");
        assertTrue(lastOfVideo >= 0 && lastOfVideo < view.progress.size() - 1);
        assertEquals(0.5f, view.progress.get(lastOfVideo), 0.001f);
        assertEquals(1f, view.progress.get(view.progress.size() - 1), 0.001f);
    }
}
