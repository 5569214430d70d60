// Stand-in for the ad API's manager (com.belratia.sdk.api.config.TTObManager), implemented by ManagerAdapter.
package com.belratia.sdk.api.config;

import android.content.Context;

import com.belratia.sdk.api.TTObNative;
import com.bytedance.sdk.openadsdk.downloadnew.core.ExitInstallListener;

/**
 * The ad SDK's settings and the maker of loaders. Setters return the manager for chaining.
 */
public interface TTObManager {

    TTObManager setTitleBarTheme(int titleBarTheme);

    TTObManager setAllowShowNotifiFromSDK(boolean allowShowNotify);

    TTObManager openDebugMode();

    TTObManager setAllowLandingPageShowWhenScreenLock(boolean allow);

    TTObManager setDirectDownloadNetworkType(int... networkType);

    TTObNative createObNative(Context context);

    TTObManager isUseTextureView(boolean isUseTextureView);

    TTObManager setNeedClearTaskReset(String[] needClearTaskReset);

    void requestPermissionIfNecessary(Context context);

    boolean tryShowInstallDialogWhenExit(Context activity, ExitInstallListener listener);

    boolean onlyVerityPlayable(String playableUrl, int status, String errorMsg);

    TTObManager setData(String data);

    TTObManager setKeywords(String keywords);

    TTObManager setPaid(boolean isPaid);

    TTObManager setName(String name);

    TTObManager setAppId(String appId);

    String getSDKVersion();
}
