/*
 * Hosts a QX5WebView that loads the URL passed in the fragment arguments and uses the page's load
 * and progress events to move a progress bar and to show or hide a WebErrorView, whose retry
 * reloads the page. Visibility callbacks from the base fragment resume or pause the web view, tell
 * the page through the switchScreenLocked handler whether it is locked, and measure how long the
 * page stayed visible so that time can be reported. Whether the page counts as the task center or
 * the personal center depends only on comparing url with the two ApiConfig URLs, and that choice
 * picks both the reported page name and the JS handler sent on each visible load. onDestroy
 * detaches and destroys the web view and clears a static browser callback by reflection.
 */
package com.fenlano.bumblebee.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norvarel.framework.annotation.Route;
import com.norvarel.open.qbase.account.AccountUtil;
import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;
import com.norvarel.qu.open.web.qruntime.webview.QX5WebView;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.R;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.common.statusbar.StatusBarUtil;
import com.fenlano.bumblebee.common.utils.ReportUtils;
import com.fenlano.bumblebee.common.utils.RouteUtil;
import com.fenlano.bumblebee.common.view.fragment.SupportVisibleListenFragment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Route("qkan://app/fragment/web_container")
public class WebViewFragment extends SupportVisibleListenFragment implements IPageLifeCycleListener, IWebChromeClientListener {

    private QX5WebView webView;
    /**
     * Set once from the "url" argument in initView. It stays null when no arguments are given, and
     * in that case no page is loaded.
     */
    private String url;
    private ProgressBar progressBar;
    private RelativeLayout rootLayout;
    private WebErrorView errorView = null;
    /**
     * Elapsed-realtime start of the current visible period. A value of 0 means no period is open,
     * which stops reportPageUseTime from reporting twice.
     */
    private long startTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initView() {
        MethodBeat.i(3669);
        errorView = contentView.findViewById(R.id.vcw_view_msg);
        rootLayout = contentView.findViewById(R.id.rl_root);
        errorView.setListener(new WebErrorView.Listener() {
            @Override
            public void onRetry() {
                MethodBeat.i(3668);
                // reload starts a new load, and that load's pageStart callback hides this error
                // view again.
                if (null != webView) {
                    webView.reload();
                }
                MethodBeat.o(3668);
            }

            @Override
            public void onReport() {
            }

            @Override
            public void onContactService() {

            }
        });
        webView = contentView.findViewById(R.id.q_web_view);
        progressBar  = contentView.findViewById(R.id.pb_web_progress);

        // Listeners are bound before loadUrl so the first load's start, progress and error
        // callbacks reach this fragment.
        bindWebViewListeners();
        final Bundle bundle = getArguments();
        if (bundle != null) {
            this.url = bundle.getString("url");
            webView.loadUrl(url);

            addAdJavascriptInterface();
        }

        StatusBarUtil.adjustForStatusBar(rootLayout, 0, true);
        reportTabEnter();
        MethodBeat.o(3669);
    }

    private void reportTabEnter() {
        MethodBeat.i(3670);
        if (isTaskCenter()) {
            ReportUtils.reportPageShow("task_center");
        } else if (isPersonalCenter()) {
            ReportUtils.reportPageShow("personal_center");
        }
        MethodBeat.o(3670);
    }

    @SuppressLint("JavascriptInterface")
    private void addAdJavascriptInterface() {
        MethodBeat.i(3671);

        try {
            // The ad library's classes are reached only by name. If they are absent, the exception
            // is printed and the page keeps working without the cpcAndroid interface.
            Class<?> IChO = Class.forName("com.iclicash.advlib.__remote__.framework.Ch4omeFw.ICh4omeLike");

            Class<?> clz = Class.forName("com.iclicash.advlib.ui.front.ADBrowser");
            Method method = clz.getDeclaredMethod("getADJavaScriptInterface", Context.class, IChO);

            // The method is static, so the receiver is null. The second argument, typed by the
            // interface class loaded above, is also null.
            Object object = method.invoke(null, QApp.get().getContext(), null);

            // Page scripts reach the returned object under the name cpcAndroid.
            webView.addJavascriptInterface(object, "cpcAndroid");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        MethodBeat.o(3671);
    }

    /**
     * 绑定WEB 视图接口监听
     */
    private void bindWebViewListeners() {
        MethodBeat.i(3672);
        if (null != webView) {
            webView.setPageLifeCycleListener(this);
            webView.setWebChromeClientListener(this);
        }

        MethodBeat.o(3672);
    }

    /**
     * 通过反射将 BrowserFrame 的静态字段 sConfigCallback 置空
     */
    private static void clearBrowserConfigCallback() {
        MethodBeat.i(3673);
        // Before Jelly Bean, the BrowserFrame class is found through the types of WebView's
        // mWebViewCore field and that field's mBrowserFrame field. Later releases load the class
        // by name. In both branches, missing classes, missing fields and access failures are
        // ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field browserFrameField = WebView.class.getDeclaredField("mWebViewCore").getType().getDeclaredField("mBrowserFrame");
                Field configCallbackField = browserFrameField.getType().getDeclaredField("sConfigCallback");
                configCallbackField.setAccessible(true);
                configCallbackField.set(null, null);
            } catch (NoSuchFieldException exception) {

            } catch (IllegalAccessException exception) {

            }
        } else {
            try {
                final Class<?> BrowserFrameClass = Class.forName("android.webkit.BrowserFrame");
                final Field sConfigCallback = BrowserFrameClass.getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {
                // ignored
            } catch (ClassNotFoundException e) {
                // ignored
            } catch (IllegalAccessException e) {
                // ignored
            }
        }
        MethodBeat.o(3673);
    }

    @Override
    public void onVisibleLoad(boolean firstLoaded, boolean lastVisible) {
        MethodBeat.i(3674);
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
        // The first load skips the unlock message. Every later return to visibility sends 0, the
        // counterpart of the 1 that onInvisible sends.
        if (!firstLoaded) {
            setScreenLocked(0);
        }
        // A logged-out user is sent to the main "ring" tab instead of having the current tab's
        // click handler run.
        if (AccountUtil.isLogin()) {
            clickCurrentTab();
        } else {
            RouteUtil.openMainTab(getContext(), "ring");
        }
        // Opens the use-time period that onInvisible reports and closes.
        startTime = SystemClock.elapsedRealtime();
        MethodBeat.o(3674);
    }

    private void clickCurrentTab() {
        MethodBeat.i(3675);
        if (webView != null) {
            if (isTaskCenter()) {
                // The handler is called with no arguments. A url that matches neither ApiConfig
                // page sends nothing.
                webView.callHandler("clickTaskTab", new Object[0]);
            } else if (isPersonalCenter()) {
                webView.callHandler("clickPersonalTab", new Object[0]);
            }
        }
        MethodBeat.o(3675);
    }

    @Override
    public void onInvisible() {
        MethodBeat.i(3676);
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        setScreenLocked(1);
        reportPageUseTime();
        MethodBeat.o(3676);
    }

    /**
     * Reports the time since startTime once per visible period and then sets startTime back to 0.
     * A second onInvisible with no onVisibleLoad in between reports nothing. For a url that is
     * neither page, the page name passed is null.
     */
    private void reportPageUseTime() {
        MethodBeat.i(3677);
        if (startTime > 0) {
            String page = null;
            if (isTaskCenter()) {
                page = "task_center";
            } else if (isPersonalCenter()) {
                page = "personal_center";
            }
            ReportUtils.reportPageTime(page, "page_use_time", startTime);
            startTime = 0L;
        }
        MethodBeat.o(3677);
    }

    private boolean isPersonalCenter() {
        MethodBeat.i(3678);
        // This is an exact string match, so a url that differs only by a query parameter or a
        // trailing slash counts as neither page.
        boolean isPersonalCenter = ApiConfig.profileUrl.equals(url);
        MethodBeat.o(3678);
        return isPersonalCenter;
    }

    private boolean isTaskCenter() {
        MethodBeat.i(3679);
        boolean isTaskCenter = ApiConfig.taskCenterUrl.equals(url);
        MethodBeat.o(3679);
        return isTaskCenter;
    }

    @Override
    public void pageError(View view, String msg) {
        MethodBeat.i(3680);
        // The error panel stays visible until the next pageStart hides it.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        MethodBeat.o(3680);
    }

    @Override
    public void pageStart(View view, String url, Bitmap bitmap) {
        MethodBeat.i(3681);
        // No null check is needed, because the listeners are registered in initView only after
        // progressBar has been looked up.
        progressBar.setVisibility(View.VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        MethodBeat.o(3681);
    }

    @Override
    public void pageFinish(View view, String msg) {
        MethodBeat.i(3682);
        progressBar.setVisibility(View.GONE);
        MethodBeat.o(3682);
    }

    @Override
    public boolean shouldOverrideUrlLoading(View view, String url) {
        // Returning false lets the web view load every URL it navigates to itself.
        return false;
    }

    @Override
    public void onProgressChanged(int progress) {
        MethodBeat.i(3683);
        progressBar.setProgress(progress);
        MethodBeat.o(3683);
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onDestroy() {
        MethodBeat.i(3684);
        super.onDestroy();
        // The web view is stopped, removed from its parent and emptied before destroy. The static
        // callback is cleared last, after the web view is gone.
        if (null != webView) {
            webView.stopLoading();
            final ViewGroup parent = (ViewGroup) webView.getParent();
            if (null != parent) {
                parent.removeView(webView);
                webView.removeAllViews();
            }
            webView.destroy();
            clearBrowserConfigCallback();
        }
        MethodBeat.o(3684);
    }

    /**
     * 调用页面的 switchScreenLocked 方法
     * @param value 传给页面的参数
     */
    private void setScreenLocked(int value) {
        MethodBeat.i(3685);
        // The value reaches the page as a one-element string array, so 0 and 1 arrive as "0" and
        // "1". webView must already have been set by initView.
        String[] lockParams = new String[1];
        lockParams[0] = String.valueOf(value);
        webView.callHandler("switchScreenLocked", lockParams);
        MethodBeat.o(3685);
    }
}
