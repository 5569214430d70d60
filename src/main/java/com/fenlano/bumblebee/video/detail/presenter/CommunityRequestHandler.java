/*
 * Performs the community detail screen's HTTP work and turns responses into DetailUiCallback
 * calls. It registers itself with HttpClient as download, progress and response listener.
 * onResponse routes each response by its errorCode to a handler method. Each handler method
 * reports success only when result is true, statusCode is 0 and the model is non-null. release
 * clears the callback, after which every path skips reporting, and cancels requests by id.
 */
package com.fenlano.bumblebee.video.detail.presenter;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.JSONUtils;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.http.HttpClient;
import com.fenlano.bumblebee.video.detail.model.CommunityDeleteModel;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.fenlano.bumblebee.video.user.model.CommunityUserFollowModel;

import java.io.File;

public class CommunityRequestHandler implements HttpClient.DownloadListener, HttpClient.ProgressListener,
        HttpClient.HttpCallback {
    /**
     * This is null after release; each use checks for null first.
     */
    private DetailUiCallback callback;

    public CommunityRequestHandler(DetailUiCallback callback) {
        this.callback = callback;
    }

    public void downloadVideo(String url, String title) {
        MethodBeat.i(672);
        // String.valueOf turns a null title into "null". Slashes and backslashes become
        // underscores, so "a/b" is saved as "a_b.mp4" inside the target folder, not in a
        // subfolder.
        String fileName = String.valueOf(title).replace('/', '_').replace('\\', '_') + ".mp4";
        // The file goes under DCIM/Camera on external storage. This object serves as both the
        // download listener and the progress listener.
        HttpClient.download(url, this, this,
                new File(FileUtil.getExternalStoragePath() + "/DCIM/Camera/", fileName));
        MethodBeat.o(672);
    }

    @Override
    public void onDownloadFinished(boolean result, int taskId, String url, File file) {
        MethodBeat.i(674);
        // The url's download entry is cleared before reporting, whatever the outcome.
        HttpClient.clearDownload(url);
        if (callback != null) {
            // A taskId of -100 is always reported as a failure, whatever result says.
            callback.onFileReady(taskId == -100 ? false : result, file);
        }
        MethodBeat.o(674);
    }

    @Override
    public void onProgress(float progress, long speed) {
        MethodBeat.i(675);
        if (callback != null) {
            callback.onProgress(progress);
        }
        MethodBeat.o(675);
    }

    @Override
    public void onResponse(boolean result, int statusCode, int errorCode, String errorMsg, Object model) {
        MethodBeat.i(673);
        // 按请求 id 分发响应
        switch (errorCode) {
            case 900201:
                handleDetailResponse(result, statusCode, model);
                break;
            case 900210:
                handleFollowResponse(result, statusCode, errorMsg, model);
                break;
            case 900213:
                handleDeleteResponse(result, statusCode, errorMsg, model);
                break;
            default:
                break;
        }
        MethodBeat.o(673);
    }

    private void handleDeleteResponse(boolean result, int statusCode, String errorMsg, Object model) {
        MethodBeat.i(676);
        if (result && statusCode == 0 && model != null) {
            if (callback != null) {
                // The cast expects the delete response model to be a CommunityDeleteModel.
                String postId = ((CommunityDeleteModel) model).getPostId();
                callback.onResult(result, null, postId);
            }
        } else {
            if (callback != null) {
                String msg = "";
                try {
                    // errorMsg is read as JSON for its message field. If parsing throws, msg stays
                    // empty and the default text is used.
                    msg = JSONUtils.getString(errorMsg, "message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(false, TextUtils.isEmpty(msg) ? "删除失败" : msg, null);
            }
        }
        MethodBeat.o(676);
    }

    private void handleFollowResponse(boolean result, int statusCode, String errorMsg, Object model) {
        MethodBeat.i(677);
        if (result && statusCode == 0 && model != null) {
            if (callback != null) {
                callback.onFollowLoaded((CommunityUserFollowModel) model);
            }
        } else {
            if (callback != null) {
                String msg = "";
                try {
                    msg = JSONUtils.getString(errorMsg, "message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Follow failures reach the view as a plain message through onError.
                callback.onError(TextUtils.isEmpty(msg) ? "操作失败" : msg);
            }
        }
        MethodBeat.o(677);
    }

    private void handleDetailResponse(boolean result, int statusCode, Object model) {
        MethodBeat.i(678);
        if (result && statusCode == 0 && model != null) {
            // A successful model of any other type reports nothing at all.
            if (model instanceof CommunityDetailModel) {
                CommunityDetailModel detail = (CommunityDetailModel) model;
                // A successful response whose detail has an empty id is treated like a failure and
                // goes to onLoadFinished.
                if (TextUtils.isEmpty(detail.getId())) {
                    if (callback != null) {
                        callback.onLoadFinished();
                    }
                    MethodBeat.o(678);
                    return;
                }
                if (callback != null) {
                    callback.onDetailLoaded(detail);
                }
            }
        } else {
            if (callback != null) {
                // Only status -60007 goes to onLoadStart; every other failure goes to
                // onLoadFinished.
                if (statusCode == -60007) {
                    callback.onLoadStart();
                } else {
                    callback.onLoadFinished();
                }
            }
        }
        MethodBeat.o(678);
    }

    public void release() {
        MethodBeat.i(679);
        if (callback != null) {
            callback = null;
        }
        // Requests are cancelled by id. The list includes ids that onResponse does not route.
        HttpClient.cancel(Integer.valueOf(900201));
        HttpClient.cancel(Integer.valueOf(900202));
        HttpClient.cancel(Integer.valueOf(900203));
        HttpClient.cancel(Integer.valueOf(900210));
        HttpClient.cancel(Integer.valueOf(900213));
        MethodBeat.o(679);
    }
}
