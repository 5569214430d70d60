/*
 * Downloads a ring's video and audio files one after the other and, separately, reports a ring
 * application to the server. startDownload saves both URLs and the base file name, then fetches
 * the mp4. When that finishes successfully, onDownloadFinished starts the aac download into the
 * same folder, and the view is told the result only after the aac leg. onProgress maps each leg
 * onto half of a single 0 to 1 bar, using currentUrl to tell the legs apart. requestApply's reply
 * comes back through onResponse, which shows a medal when the reply carries one.
 */
package com.fenlano.bumblebee.ring.presenter;

import android.text.TextUtils;

import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.framework.core.service.ServiceLocator;
import com.norvarel.framework.core.utils.DeviceUtil;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.medal.MedalService;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.common.utils.http.HttpClient;
import com.fenlano.bumblebee.ring.model.RingApplyModel;
import com.fenlano.bumblebee.ring.presenter.RingDownloadContract.Presenter;
import com.fenlano.bumblebee.ring.presenter.RingDownloadContract.View;
import com.fenlano.bumblebee.video.app.CommunityApplication;

import java.io.File;

public class RingApplyPresenter extends BasePresenter<View>
        implements HttpClient.DownloadListener, HttpClient.ProgressListener,
        HttpClient.HttpCallback, Presenter {
    /**
     * Kept by startDownload because the aac leg starts later, from onDownloadFinished, and needs
     * aacUrl and fileName at that point.
     */
    private String mp4Url, aacUrl, fileName;
    /**
     * URL of the download in progress. It is set before each leg starts so that onProgress can
     * tell which leg is reporting.
     */
    private String currentUrl;

    public void startDownload(String mp4Url, String aacUrl, String fileName) {
        MethodBeat.i(123);
        this.mp4Url = mp4Url;
        this.aacUrl = aacUrl;
        this.fileName = fileName;
        downloadMp4(this.mp4Url, this.fileName);
        MethodBeat.o(123);
    }

    public void requestApply(String ringId) {
        MethodBeat.i(124);
        final String token = ChannelHelper.getToken();
        final NameValueUtils nameValueUtils = NameValueUtils.create()
                .append("ring_id", ringId)
                .append("client_version", UserUtils.getClientVersion())
                .append("device", DeviceUtil.getDeviceId(CommunityApplication.getInstance()));

        // An empty token is left out of the parameters rather than sent blank.
        if (!TextUtils.isEmpty(token)) {
            nameValueUtils.append("token", token);
        }

        HttpClient.request(CommunityApplication.getInstance(),
                900254, nameValueUtils.build(), this);
        MethodBeat.o(124);
    }

    private void downloadMp4(String url, String fileName) {
        MethodBeat.i(125);

        currentUrl = url;

        final String name = fileName + ".mp4";
        // Both legs write into the same qring folder under storage, named fileName plus the
        // extension; e.g. "abc" gives qring/abc.mp4 and then qring/abc.aac.
        String path = FileUtil.getStorageDir() + "/qring/";
        FileUtil.createDir(path);
        HttpClient.download(url, this, this,
                new File(path, name));
        MethodBeat.o(125);
    }

    private void downloadAac(String url, String fileName) {
        MethodBeat.i(126);
        currentUrl = url;

        final String name = fileName + ".aac";
        String path = FileUtil.getStorageDir() + "/qring/";
        FileUtil.createDir(path);
        HttpClient.download(url, this, this,
                new File(path, name));
        MethodBeat.o(126);
    }

    @Override
    public void onDownloadFinished(boolean success, int status, String url, File file) {
        MethodBeat.i(127);
        // Runs before the early return, so it happens even when the view has detached or no file
        // came back.
        HttpClient.clearDownload(url);
        if (!isViewAttached() || file == null) {
            MethodBeat.o(127);
            return;
        }

        final View view = getView();
        // 判断是否下载完成，然后尝试下载 aac 文件，view 的回调在 aac 下载完成之后调用
        if (isMp4(url) && success) {
            downloadAac(aacUrl, fileName);
            PreferenceHelper.getInstance().putString("key_mp4_path", file.getAbsolutePath());
        } else if (view != null) {
            PreferenceHelper.getInstance().putString("key_aac_path", file.getAbsolutePath());
            view.showResult(success, file);
        }

        MethodBeat.o(127);
    }

    @Override
    public void onProgress(float progress, long totalSize) {
        MethodBeat.i(128);
        if (!isViewAttached()) {
            MethodBeat.o(128);
            return;
        }
        // Worked example: mp4 at 0.6 shows 0.3 and aac at 0.6 shows 0.8, so the bar runs from 0 to
        // 0.5 and then from 0.5 to 1.
        if (isMp4(currentUrl)) {
            // 对于 mp4，通过分别下载 mp4 和 aac，有 50% 的进度要由 aac 提供，所以前半部分先进行此处的计算，后半部分在 aac 下载时，进行添加
            progress = progress / 2;
        } else {
            progress = progress / 2 + 0.5f;
        }
        final View view = getView();
        if (view != null) {
            view.showProgress(progress, totalSize);
        }
        MethodBeat.o(128);
    }

    @Override
    public void init() {

    }

    private boolean isMp4(String url) {
        MethodBeat.i(129);
        // Decides by the URL's literal ending. An empty or null URL counts as not mp4, and so does
        // one with a query string after .mp4.
        boolean result = !TextUtils.isEmpty(url) && url.endsWith(".mp4");
        MethodBeat.o(129);
        return result;
    }

    @Override
    public void onResponse(boolean success, int status, int requestCode, String message, Object obj) {
        MethodBeat.i(130);
        // Only the apply request code is handled; any other code is ignored.
        if (requestCode == 900254) {
            handleApplyResult(success, status, obj);
        }
        MethodBeat.o(130);
    }

    private void handleApplyResult(boolean success, int status, Object obj) {
        MethodBeat.i(131);
        if (!isViewAttached()) {
            MethodBeat.o(131);
            return;
        }

        // A failed call, a nonzero status or a null body shows the empty view, and no medal is
        // awarded.
        if (!success || status != 0 || obj == null) {
            // show empty view
            getView().showEmptyView("");
            MethodBeat.o(131);
            return;
        }

        final RingApplyModel applyModel = (RingApplyModel) obj;
        awardMedal(applyModel);

        MethodBeat.o(131);
    }

    private void awardMedal(RingApplyModel applyModel) {
        MethodBeat.i(132);
        // Nothing happens unless the reply carries a medal; only then is MedalService looked up.
        if (applyModel != null && applyModel.getMedal() != null) {
            final MedalService service = ServiceLocator.get(MedalService.class);
            service.showMedal(applyModel.getMedal());
        }
        MethodBeat.o(132);
    }
}
