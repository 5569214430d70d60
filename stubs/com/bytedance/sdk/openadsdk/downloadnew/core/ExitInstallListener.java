// Stand-in for the ad SDK's install-on-exit listener (com.bytedance.sdk.openadsdk.downloadnew.core.ExitInstallListener).
package com.bytedance.sdk.openadsdk.downloadnew.core;

/**
 * Passed to the install-on-exit check; no member of it is called.
 */
public interface ExitInstallListener {
}
