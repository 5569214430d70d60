/*
 * Implements the TTObManager configuration interface by forwarding each setting to a delegate of
 * type t, which the constructor creates reflectively. The configuration methods act only when the
 * delegate is non-null and always return this, so calls can be chained. The setData, setKeywords,
 * setPaid, setName and setAppId aliases route through the matching config methods. createObNative,
 * requestPermissionIfNecessary, tryShowInstallDialogWhenExit and onlyVerityPlayable do not touch
 * the delegate; the last compares the running package and app id against two fields.
 */
package com.belratia.sdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.activity.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.t;
import com.bytedance.sdk.openadsdk.downloadnew.core.ExitInstallListener;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.config.TTObManager;
import com.belratia.sdk.util.ActivityStarter;

import java.lang.reflect.InvocationTargetException;

public class ManagerAdapter implements TTObManager {

    private t delegate;

    /**
     * onlyVerityPlayable compares these two strings with equals against live values, and both must
     * match before it can return true.
     */
    private String expectedPackage = "com.union_test.toutiao";
    private String expectedAppId = "YOUR_APP_ID";

    public ManagerAdapter() {
        MethodBeat.i(3142);
        try {
            // Calls the first public constructor returned by getConstructors, with no arguments.
            // Any of the four caught reflection exceptions is printed and leaves delegate null.
            // After that, every configuration method skips its forwarding call but still returns
            // this.
            delegate = (t)Class.forName("com.bytedance.sdk.openadsdk.core.t").getConstructors()[0].newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        MethodBeat.o(3142);
    }

    public ManagerAdapter configAppId(final String appId) {
        MethodBeat.i(3143);
        if (delegate != null) {
            // The String and boolean overloads of delegate.e are chosen by argument type, so
            // configAppId and configPaid reach different methods despite the shared name.
            delegate.e(appId);
        }
        MethodBeat.o(3143);
        return this;
    }

    public ManagerAdapter configPaid(final boolean paid) {
        MethodBeat.i(3145);
        if (delegate != null) {
            delegate.e(paid);
        }
        MethodBeat.o(3145);
        return this;
    }

    public ManagerAdapter configName(final String appName) {
        MethodBeat.i(3144);
        if (delegate != null) {
            delegate.f(appName);
        }
        MethodBeat.o(3144);
        return this;
    }

    public ManagerAdapter configKeywords(final String keywords) {
        MethodBeat.i(3146);
        if (delegate != null) {
            delegate.g(keywords);
        }
        MethodBeat.o(3146);
        return this;
    }

    public ManagerAdapter configData(final String data) {
        MethodBeat.i(3147);
        if (delegate != null) {
            delegate.h(data);
        }
        MethodBeat.o(3147);
        return this;
    }

    @Override
    public TTObManager setTitleBarTheme(int titleBarTheme) {
        MethodBeat.i(3148);
        if (delegate != null) {
            // The theme value is passed through unchanged; no range is checked at this layer.
            delegate.a(titleBarTheme);
        }
        MethodBeat.o(3148);
        return this;
    }

    @Override
    public TTObManager setAllowShowNotifiFromSDK(boolean allowShowNotify) {
        MethodBeat.i(3149);
        if (delegate != null) {
            delegate.b(allowShowNotify);
        }
        MethodBeat.o(3149);
        return this;
    }

    @Override
    public TTObManager openDebugMode() {
        MethodBeat.i(3150);
        if (delegate != null) {
            delegate.a();
        }
        MethodBeat.o(3150);
        return this;
    }

    @Override
    public TTObManager setAllowLandingPageShowWhenScreenLock(boolean allow) {
        MethodBeat.i(3151);
        if (delegate != null) {
            delegate.c(allow);
        }
        MethodBeat.o(3151);
        return this;
    }

    @Override
    public TTObManager setDirectDownloadNetworkType(int... networkType) {
        MethodBeat.i(3152);
        if (delegate != null) {
            // The varargs array is handed over as is. Calling with no arguments passes an empty
            // array, not null.
            delegate.a(networkType);
        }
        MethodBeat.o(3152);
        return this;
    }

    @Override
    public TTObNative createObNative(Context context) {
        MethodBeat.i(3153);
        // Each call returns a new AdLoader bound to the given context. Neither the delegate nor
        // any setting applied through this adapter is passed to it here.
        AdLoader AdLoader = new AdLoader(context);
        MethodBeat.o(3153);
        return AdLoader;
    }

    @Override
    public TTObManager isUseTextureView(boolean isUseTextureView) {
        MethodBeat.i(3154);
        if (delegate != null) {
            delegate.d(isUseTextureView);
        }
        MethodBeat.o(3154);
        return this;
    }

    @Override
    public TTObManager setNeedClearTaskReset(String[] needClearTaskReset) {
        MethodBeat.i(3155);
        if (delegate != null) {
            delegate.a(needClearTaskReset);
        }
        MethodBeat.o(3155);
        return this;
    }

    @Override
    public void requestPermissionIfNecessary(Context context) {
        MethodBeat.i(3156);
        final Intent intent = new Intent(context, TTDelegateActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, which this method may receive. The intent also carries the integer
        // extra "type" set to 2.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 2);
        if (context != null) {
            // The launch goes through ActivityStarter.startActivitySafely with a null third
            // argument and is skipped when context is null.
            ActivityStarter.startActivitySafely(context, intent, null);
        }
        MethodBeat.o(3156);
    }

    @Override
    public boolean tryShowInstallDialogWhenExit(Context activity, ExitInstallListener listener) {
        MethodBeat.i(3157);
        // The result comes straight from the static helper; this adapter adds no fallback or
        // default.
        boolean result = com.bytedance.sdk.openadsdk.downloadnew.a.a(activity, listener);
        MethodBeat.o(3157);
        return result;
    }

    // Playable verification is only allowed for the expected package and app id
    @Override
    public boolean onlyVerityPlayable(String playableUrl, int status, String errorMsg) {
        // Returns true only when three conditions hold: getPackageName on m.a() equals
        // expectedPackage, g.b().c() equals expectedAppId, and playableUrl is neither null nor
        // empty (TextUtils.isEmpty treats both as empty). For example, with both identities
        // matching, "" gives false and any non-empty url gives true; with a mismatched package the
        // result is false whatever the url. status and errorMsg are never read. Each of the three
        // return paths passes MethodBeat.o the same number given to MethodBeat.i.
        MethodBeat.i(3158);
        if (expectedPackage.equals(com.bytedance.sdk.openadsdk.core.m.a().getPackageName())
                && expectedAppId.equals(com.bytedance.sdk.openadsdk.core.g.b().c()))
        {
            if (TextUtils.isEmpty(playableUrl)) {
                MethodBeat.o(3158);
                return false;
            } else {
                MethodBeat.o(3158);
                return true;
            }
        }
        MethodBeat.o(3158);
        return false;
    }

    @Override
    public TTObManager setData(String data) {
        MethodBeat.i(3159);
        // Each set method required by TTObManager calls its config counterpart and returns that
        // result, which is this. Both spellings therefore apply identical settings through the
        // same delegate call.
        ManagerAdapter configData = configData(data);
        MethodBeat.o(3159);
        return configData;
    }

    @Override
    public TTObManager setKeywords(String keywords) {
        MethodBeat.i(3160);
        ManagerAdapter configKeywords = configKeywords(keywords);
        MethodBeat.o(3160);
        return configKeywords;
    }

    @Override
    public TTObManager setPaid(boolean isPaid) {
        MethodBeat.i(3161);
        ManagerAdapter configPaid = configPaid(isPaid);
        MethodBeat.o(3161);
        return configPaid;
    }

    @Override
    public TTObManager setName(String name) {
        MethodBeat.i(3162);
        ManagerAdapter configName = configName(name);
        MethodBeat.o(3162);
        return configName;
    }

    @Override
    public TTObManager setAppId(String appId) {
        MethodBeat.i(3163);
        ManagerAdapter configAppId = configAppId(appId);
        MethodBeat.o(3163);
        return configAppId;
    }

    @Override
    public String getSDKVersion() {
        // Returns a fixed literal; the delegate is not consulted.
        return "2.7.5.3";
    }
}
