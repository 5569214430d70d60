/*
 * Application base class that starts the app's SDKs when the process launches. attachBaseContext
 * installs MultiDex and registers this instance as the global context, so the initializers run
 * later from onCreate can reach it. onCreate sets up identifiers, tracking and channel
 * attribution, then the video cache, router, share, player, QApp and ad components in a fixed
 * sequence, with performance monitoring and the TT SDK only when the subclass enables them, and
 * login last. Subclasses supply the channel, app id and monitor switches through abstract and
 * overridable hooks.
 */
package com.norvarel.open.qbase;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.iclicash.advlib.core.ICliFactory;
import com.iclicash.advlib.trdparty.components.Components;
import com.inno.innosdk.pb.InnoMain;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceLocator;
import com.norvarel.framework.core.utils.AppUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.router.Configuration;
import com.norvarel.framework.router.Router;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.config.QAppConfig;
import com.norvarel.open.manager.JFIdentifierManager;
import com.norvarel.open.qbase.ad.TtConfig;
import com.norvarel.open.qbase.appinfo.AppConfig;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.open.qbase.inno.InnoInitHelper;
import com.norvarel.open.qbase.perf.PerfConfig;
import com.norvarel.open.qbase.player.PlayerManager;
import com.norvarel.open.qbase.qapp.QAppCallbacks;
import com.norvarel.open.qbase.share.ShareConfig;
import com.norvarel.open.qbase.videoplayer.AdVideoView;
import com.norvarel.open.qbase.videoplayer.cache.VideoCacheDirs;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.log.Log2;
import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.share.QShareApi;
import com.norvarel.qu.open.share.ShareAppidConfig;
import com.norvarel.qukan.lib.QukanLibProvider;
import com.qtt.perfmonitor.PerfMonitor;
import com.qtt.perfmonitor.biz.plugin.BizMonitorPlugin;
import com.qtt.perfmonitor.net.hub.HttpMonitorHub;
import com.qtt.perfmonitor.net.interceptor.NetMonitorInterceptor;
import com.qtt.perfmonitor.trace.TraceMonitor;
import com.qtt.perfmonitor.trace.config.TraceConfig;
import com.qtt.perfmonitor.utils.MonitorUtils;
import com.qukan.media.player.QkmPlayerView;
import com.belratia.sdk.api.config.TTObConfig;
import com.belratia.sdk.api.config.TTObSdk;

import java.io.File;

public abstract class MultiDexApplication extends Application {

    public static final String TAG = MultiDexApplication.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before code from a secondary dex is loaded by
        // anything in onCreate.
        MultiDex.install(base);
        App.setApplicationContext(this);
    }

    /**
     * Receives the sub-channel from the Inno attribution callback, logs it and stores it in
     * preferences, replacing any earlier value under the same key.
     */
    public void attributionCallback(String subChannel) {
        Log2.info("InnoMainCallBack", subChannel);
        PreferenceUtil.putString(MultiDexApplication.this, "inno_main_call_back_info", subChannel);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        JFIdentifierManager.getInstance().initIdentifier(this);
        DataTracker.init(this);

        // ChannelHelper is initialized first because its channel id is passed straight into the
        // attribution setup on the next line.
        ChannelHelper.init(this);
        // The attribution result comes back through the SubChannelReturn callback and is forwarded
        // to attributionCallback; the third argument is passed as null.
        InnoInitHelper.init(MultiDexApplication.this, ChannelHelper.getInstance().getChannelId(), null, new InnoMain.SubChannelReturn() {
            @Override
            public void getResult(String subChannel) {
                attributionCallback(subChannel);
            }
        });

        // The video cache directory is prepared before the player and the ad video component are
        // set up.
        initVideoCache();

        initRouter();
        initShare();
        initPlayer();
        initQApp();
        initAdComponents();
        // This one switch gates both the performance monitor and the TT ad SDK, so turning it off
        // also skips TT initialization.
        if (isPerfMonitorEnabled()) {
            initPerfMonitor();
            initTtSdk();
        }
        initLogin();
    }

    private void initAdComponents() {
        new ICliFactory(this);
        // lets the ad SDK create AdVideoView instances from a Context argument
        Components.getInstance().putComponents(AdVideoView.COMPONENT_NAME, new Components.ComponentCallback() {

            @Override
            public <T> T newInstance(Object... iObject) {
                AdVideoView adVideoView = null;
                // A null or empty argument array, or a first argument that is not a Context,
                // yields null; arguments after the first are ignored.
                if (iObject != null && iObject.length > 0) {
                    Object o = iObject[0];
                    if (o instanceof Context) {
                        adVideoView = new AdVideoView((Context) o);
                    }
                }
                // T is chosen at the call site and the cast is unchecked, so a null result passes
                // through for any T.
                return (T) adVideoView;
            }
        });
    }

    private void initPerfMonitor() {
        // Once the monitor is initialized, repeated calls do nothing.
        if (!PerfMonitor.isInitialized()) {
            // PerfConfig combines the subclass's app id and channel with the report interval and
            // log hosts from the hooks below; its flags then drive the trace hooks.
            PerfConfig perfConfig = new PerfConfig(getAppId(), getChannel(),
                getReportIntervalMs(), getLogServerHosts());
            final boolean enableHookLooper = perfConfig.isHookLooperEnabled();
            final boolean enableHookEgl = perfConfig.isHookEglEnabled();
            final boolean enableLooperTask = perfConfig.isLooperTaskEnabled();
            PerfMonitor.PerfMonitorBuilder cb = new PerfMonitor.PerfMonitorBuilder(this);
            final boolean bizEnable = isBizMonitorEnabled();
            final boolean netEnable = isNetMonitorEnabled();
            // The biz plugin is added only when enabled, while the HTTP hub and trace monitor are
            // always added, with the net switch passed to both the interceptor and the trace
            // config.
            if (bizEnable) {
                cb.addPlugin(new BizMonitorPlugin(this));
            }
            HttpMonitorHub hub = HttpMonitorHub.getInstance();
            hub.addInterceptor(new NetMonitorInterceptor(perfConfig, netEnable));
            cb.addPlugin(hub);
            TraceConfig traceConfig = new TraceConfig.TraceConfigBuilder()
                .perfConfig(perfConfig)
                .enableHookLooper(enableHookLooper)
                .enableHookEgl(enableHookEgl)
                .enableLooperTask(enableLooperTask)
                .enableNetMonitor(netEnable)
                .build();
            TraceMonitor tm = new TraceMonitor(traceConfig);
            cb.addPlugin(tm);
            // All plugins are added to the builder before init, and the trace monitor is started
            // only after PerfMonitor.init has run.
            PerfMonitor.init(cb.build());
            if (!netEnable) {
                PerfMonitor.setListener(new MonitorUtils());
            }
            tm.start();
        }
    }

    private void initTtSdk() {
        TtConfig ttConfig;
        // If the service lookup throws for any reason, TT setup is skipped without logging.
        try {
            ttConfig = ServiceLocator.getService(TtConfig.class);
        } catch (Exception e) {
            return;
        }
        // A null or empty app id also skips TT initialization.
        if (!TextUtils.isEmpty(ttConfig.getAppId())) {
            // Only appId, appName and debug come from TtConfig; the other builder values are fixed
            // here.
            TTObConfig config = new TTObConfig.Builder()
                .appId(ttConfig.getAppId())
                .useTextureView(false)
                .appName(ttConfig.getAppName())
                .titleBarTheme(-1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(ttConfig.isDebug())
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(true)
                .build();
            TTObSdk.init(this, config);
        }
    }

    /**
     * Semicolon-separated host list handed to PerfConfig.
     */
    private String getLogServerHosts() {
        return "test-logserver.example;ddd.example;";
    }

    /**
     * Default hooks read by initPerfMonitor: an interval of 1000 and, below, biz and net
     * monitoring both off; subclasses override them to change this.
     */
    protected int getReportIntervalMs() {
        return 1000;
    }

    protected boolean isBizMonitorEnabled() {
        return false;
    }

    protected boolean isNetMonitorEnabled() {
        return false;
    }

    /**
     * The token is read once here, but the member id is not captured: the provider reads the
     * current user from QukanLibProvider each time get() is called.
     */
    protected void initQApp() {
        String token = AppConfig.getToken();
        QAppConfig qAppConfig = new QAppConfig.QAppConfigBuilder(this)
            .appId(AppConfig.getAppId())
            .appKey(AppConfig.getAppKey())
            .maxCount(10)
            .versionCode((long) AppUtil.getVersionCode())
            .debug(false)
            .provider(new QAppConfig.ConfigProvider() {
                @Override
                public String get() {
                    return QukanLibProvider.getInstance().getUserInfo(MultiDexApplication.this.getApplicationContext()).getMemberId();
                }
            })
            .build();
        QApp.init(this, new QAppCallbacks(), qAppConfig, token);
    }

    private void initLogin() {
        LoginManager.getInstance().init(this);
    }

    private void initPlayer() {
        PlayerManager.getInstance().init();
    }

    private void initShare() {
        // Unlike the TtConfig lookup, this call is not wrapped in a try, so any exception it
        // throws leaves onCreate.
        ShareConfig shareConfig = ServiceLocator.getService(ShareConfig.class);
        QShareApi.init(new ShareAppidConfig.Builder()
            .qqAppid(shareConfig.getQqAppId())
            .sinaAppid(shareConfig.getSinaAppId())
            .wxAppid(shareConfig.getWxAppId())
            .build());
    }

    private void initRouter() {
        Router.initialize(new Configuration.Builder()
            .registerModules("module_allspark")
            .build());
    }

    private void initVideoCache() {
        File videoCacheDir = VideoCacheDirs.getCacheDir(this);
        // Creates the directory and any missing parents when absent; the absolute path is handed
        // to the player cache whether or not creation succeeded.
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdirs();
        }
        QkmPlayerView.QkmSetCache(videoCacheDir.getAbsolutePath(), 100);
    }

    /**
     * Subclass-supplied switch and identity values consumed by onCreate and initPerfMonitor.
     */
    protected abstract boolean isPerfMonitorEnabled();

    protected abstract String getChannel();

    protected abstract String getAppId();


    /**
     * 读取签名
     */
    public static String readSign(Context context) {
        // Any Throwable in the lookup, such as an unknown package or an empty signature array, is
        // caught, logged and turned into the literal "error".
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            //noinspection deprecation
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Only the first signing certificate is used, converted to its character-string form.
            String sign = signatures[0].toCharsString();
            Log2.debug(TAG, "签名: " + sign);
            return sign;
        } catch (Throwable e) {
            Log2.info(TAG, "出错了:   " + e.toString());
            return "error";
        }

    }

}
