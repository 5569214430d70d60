// Stand-in for the ad API's app-download listener (com.belratia.sdk.api.TTObAppDownloadListener).
package com.belratia.sdk.api;

/**
 * Download events of an ad's app.
 */
public interface TTObAppDownloadListener {

    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
