/*
 * A singleton drives the flow. setRing stores the pending video, title and id, then goes either to
 * the write-settings screen or to startDownload. The presenter reports progress and the result
 * back through the View methods, and a good file goes to a worker whose applyRing posts its
 * outcome to the main thread. The pending fields and the downloading flag are shared state that
 * block overlapping requests, and clearRing empties the pending ring on every exit path. applyRing
 * runs off the main thread and touches no fields.
 */
package com.fenlano.bumblebee.ring.ring;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.norvarel.framework.core.thread.ThreadPool;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.ring.model.RingItem;
import com.fenlano.bumblebee.ring.presenter.RingApplyPresenter;
import com.fenlano.bumblebee.ring.presenter.RingDownloadContract;
import com.fenlano.bumblebee.video.app.CommunityApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Sets a video as the phone's call ring. setRing asks for the right to change system settings
 * when the app lacks it, then downloads the video and its audio with a progress dialog
 * (RingApplyPresenter), writes the audio as the default ringtone on a worker thread
 * (ApplyRingTask, RingtoneHelper), reports the apply to the server, whose medal shows as a bubble,
 * and posts a RingItem naming the ring for the screens that mark it.
 */
public class RingSetManager implements RingDownloadContract.View {

    /**
     * An eager singleton whose constructor attaches it to the presenter, so one manager serves
     * every screen.
     */
    private static final RingSetManager INSTANCE = new RingSetManager();
    /**
     * Main-looper handler that applyRing uses to return from the worker thread before it shows
     * toasts or touches fields.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * True while a ring waits for the user to come back from the system-settings permission
     * screen; the screen that shows again clears it and calls {@link #handleResult()}.
     */
    public boolean waitingResult;

    /**
     * Attached once and never detached, so presenter callbacks always arrive at this manager.
     */
    private final RingApplyPresenter presenter = new RingApplyPresenter();
    /**
     * Weak, so a finished screen can be collected. It starts empty, and context() then falls back
     * to the application.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private ProgressDialog progressDialog;
    /**
     * True from startDownload until showResult. While it is set, setRing, handleResult and
     * checkResult do nothing, so only one ring downloads at a time.
     */
    private boolean downloading;
    private String videoUrl;
    private String ringTitle;
    /**
     * The pending ring. A null ringId means nothing is pending, which handleResult checks.
     */
    private String ringId;

    private RingSetManager() {
        presenter.attachView(this);
    }

    public static RingSetManager getInstance() {
        return INSTANCE;
    }

    /**
     * Remembers the screen rings are set from: the permission screen, the progress dialog and
     * the toasts open over it.
     */
    public void bindActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Sets the video at videoUrl (its audio lies beside it, with the .aac extension) as the call
     * ring named title. Without the right to change system settings, the settings screen opens
     * first and the ring waits for {@link #handleResult()}.
     */
    public void setRing(String videoUrl, String title, String ringId) {
        // An empty url or id, or a download in progress, drops the call silently and leaves the
        // earlier pending values untouched.
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(ringId) || downloading) {
            return;
        }
        this.videoUrl = videoUrl;
        this.ringTitle = title;
        this.ringId = ringId;
        // The values are stored before the permission check so handleResult can resume the same
        // ring after the settings screen.
        if (!canWriteSettings()) {
            // Set before leaving for settings, so a checkResult on the next resume does not
            // discard the pending ring.
            waitingResult = true;
            askWriteSettings();
            return;
        }
        startDownload();
    }

    /**
     * The user came back from the permission screen: the waiting ring is set when the right was
     * granted, and dropped otherwise.
     */
    public void handleResult() {
        // With no pending ring (already cleared or never set) or a download running, there is
        // nothing to resume.
        if (TextUtils.isEmpty(ringId) || downloading) {
            return;
        }
        if (canWriteSettings()) {
            startDownload();
        } else {
            toast("没有修改系统设置的权限，来电铃声未设置");
            clearRing();
        }
    }

    /**
     * The screen shows again with no permission answer awaited: a ring left behind (neither
     * waiting nor downloading) is dropped.
     */
    public void checkResult() {
        // Only the pending fields are dropped; a download in flight keeps its values until
        // showResult.
        if (!waitingResult && !downloading) {
            clearRing();
        }
    }

    /**
     * Writes the audio at ringPath as the default ringtone (on the worker thread of ApplyRingTask),
     * then reports it on the main thread.
     */
    void applyRing(final String ringPath, final String ringName) {
        // A RuntimeException from RingtoneHelper becomes a false flag, which is copied into a
        // final for the posted runnable.
        boolean applied = true;
        try {
            RingtoneHelper.getInstance().setRingtone(ringPath);
        } catch (RuntimeException e) {
            applied = false;
        }
        final boolean success = applied;
        // The outcome is reported on the main thread because the toasts and the manager's fields
        // are used there.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    onRingApplied(ringName);
                } else {
                    toast("来电铃声设置失败");
                    clearRing();
                }
            }
        });
    }

    @Override
    public void showProgress(float progress, long totalTime) {
        if (progressDialog != null) {
            // progress is treated as a fraction: 0.42 becomes 42 on the dialog's 0–100 scale. With
            // no dialog (no live screen), progress is dropped.
            progressDialog.setProgress(Math.round(progress * 100));
        }
    }

    @Override
    public void showResult(boolean success, File file) {
        // The dialog is closed and the flag cleared first, so every outcome, failure included,
        // allows a new setRing.
        dismissProgress();
        downloading = false;
        // A missing or non-regular file counts as a failure even when the presenter reported
        // success.
        if (!success || file == null || !file.isFile()) {
            toast("铃声下载失败，请稍后再试");
            clearRing();
            return;
        }
        // Only the path and title go to the worker; ringId stays here until onRingApplied reads
        // it.
        ThreadPool.getInstance().execute(new ApplyRingTask(this, file.getAbsolutePath(), ringTitle));
    }

    @Override
    public void showLoadingView() {
    }

    /**
     * The server did not take the apply: the ringtone stays set, only no medal comes.
     */
    @Override
    public void showEmptyView(String msg) {
    }

    @Override
    public void showExceptionView(String msg) {
    }

    private void startDownload() {
        // Set before the request, so a second tap during the download is ignored.
        downloading = true;
        showProgressDialog();
        // The audio address is derived from the video address. For example, /v/clip.mp4?t=1 gives
        // /v/clip.aac?t=1.
        presenter.startDownload(videoUrl, audioUrl(videoUrl), ringId);
    }

    private void onRingApplied(String ringName) {
        // The id is read before clearRing wipes it, because both the apply report and the posted
        // RingItem need it.
        String appliedId = ringId;
        clearRing();
        // A persisted flag that some ring has been set; nothing here reads it back.
        PreferenceHelper.getInstance().putBoolean("key_has_set_ring", true);
        presenter.requestApply(appliedId);
        RingItem item = new RingItem();
        // The ring id travels in the item's name field.
        item.name = appliedId;
        EventBus.getDefault().post(item);
        // An empty title uses a fixed fallback word; otherwise the title appears in quotes in the
        // toast.
        toast("已将" + (TextUtils.isEmpty(ringName) ? "视频" : "「" + ringName + "」") + "设为来电铃声");
    }

    /**
     * The audio of a ring video: the same address with the .aac extension.
     */
    private static String audioUrl(String videoUrl) {
        // Only the part before the query is searched for an extension, so dots in the query are
        // ignored.
        int query = videoUrl.indexOf('?');
        String path = query < 0 ? videoUrl : videoUrl.substring(0, query);
        String rest = query < 0 ? "" : videoUrl.substring(query);
        int dot = path.lastIndexOf('.');
        // A dot counts only after the last slash. /v.d/clip has none there, so it becomes
        // /v.d/clip.aac, while /v/clip.mp4 becomes /v/clip.aac.
        return (dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".aac" + rest;
    }

    private boolean canWriteSettings() {
        // Below Android 6.0 (API 23) the check always passes; later versions ask
        // Settings.System.canWrite.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context());
    }

    /**
     * Opens the system screen where the user lets the app change system settings.
     */
    private void askWriteSettings() {
        Context context = context();
        // The package URI opens the screen for this app. A non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        toast("请允许修改系统设置，以便设置来电铃声");
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            waitingResult = false;
            clearRing();
        }
    }

    private void showProgressDialog() {
        // Any earlier dialog is closed first, so only one is ever referenced.
        dismissProgress();
        Activity activity = activityRef.get();
        // Without a live screen the download runs with no dialog, and showProgress then does
        // nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载铃声…");
        progressDialog.setMax(100);
        // Not cancelable: only showResult closes the dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (RuntimeException e) {
            // The screen the dialog belonged to is gone.
        }
        // Cleared even if dismiss failed, so a dead dialog is never reused.
        progressDialog = null;
    }

    /**
     * Leaves downloading and waitingResult as they are; callers set those themselves.
     */
    private void clearRing() {
        videoUrl = null;
        ringTitle = null;
        ringId = null;
    }

    private Context context() {
        Activity activity = activityRef.get();
        // A finishing screen is skipped too, so toasts and the settings intent then use the
        // application context.
        return activity != null && !activity.isFinishing() ? activity : CommunityApplication.getInstance();
    }

    private void toast(String text) {
        Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
    }
}
