// Stand-in for the ad API's download controller (com.belratia.sdk.api.TTObDownloadStatusController).
package com.belratia.sdk.api;

/**
 * Starts, pauses or cancels an ad's app download.
 */
public interface TTObDownloadStatusController {

    void cancelDownload();

    void changeDownloadStatus();
}
