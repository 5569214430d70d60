// Stand-in for the ad SDK's app-download listener (com.bytedance.sdk.openadsdk.u).
package com.bytedance.sdk.openadsdk;

/**
 * Download events of an ad's app.
 */
public interface u {

    /** The download is idle (not started or cancelled). */
    void a();

    /** The download is running. */
    void a(long totalBytes, long currBytes, String fileName, String appName);

    /** The download is paused. */
    void b(long totalBytes, long currBytes, String fileName, String appName);

    /** The download failed. */
    void c(long totalBytes, long currBytes, String fileName, String appName);

    /** The download finished. */
    void a(long totalBytes, String fileName, String appName);

    /** The app was installed. */
    void a(String fileName, String appName);
}
