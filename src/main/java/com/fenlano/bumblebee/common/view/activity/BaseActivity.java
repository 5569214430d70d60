/*
 * Runs a fixed setup order for every screen: register with the application's task list,
 * doBeforeInit, setContentView with getLayoutView, apply the status-bar config, then initWidgets,
 * setListener and doAfterInit. It also tracks whether the screen is resumed. Subclasses override
 * the empty hooks and must supply a layout.
 */
package com.fenlano.bumblebee.common.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.norvarel.open.common.base.BaseApplication;
import com.fenlano.bumblebee.common.statusbar.StatusBarConfig;

/**
 * Base of the app's activities: joins the app's task list, then runs doBeforeInit, sets the
 * layout, initWidgets, setListener and doAfterInit, and applies the status-bar config.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private boolean activityShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any hook runs, so the task list holds the screen even if a hook fails.
        BaseApplication.getInstance().addToTask(this);
        doBeforeInit();
        // Must come before applyStatusBar, which reads the first child of the content view that
        // this call creates.
        setContentView(getLayoutView());
        applyStatusBar(getStatusBarConfig());
        initWidgets();
        setListener();
        doAfterInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume and cleared before super.onPause, so it is true only while the
        // screen is fully resumed.
        activityShow = true;
    }

    @Override
    protected void onPause() {
        activityShow = false;
        super.onPause();
    }

    /**
     * True while the screen is resumed (shown in front).
     */
    public boolean getActivityShow() {
        return activityShow;
    }

    /**
     * The layout resource of the screen.
     */
    public abstract int getLayoutView();

    /**
     * Runs before the layout is set.
     */
    public void doBeforeInit() {
    }

    /**
     * Finds and sets up the views, once the layout is set.
     */
    public void initWidgets() {
    }

    /**
     * Sets the views' listeners, once they are set up.
     */
    public void setListener() {
    }

    /**
     * Runs once the views are set up.
     */
    public void doAfterInit() {
    }

    /**
     * The status-bar look of the screen; the default is a light bar with dark text.
     */
    public StatusBarConfig getStatusBarConfig() {
        // Subclasses override this to change the bar. It is called once, during onCreate.
        return new StatusBarConfig.Builder().setLightMode(true).build();
    }

    private void applyStatusBar(StatusBarConfig config) {
        if (config.isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (config.isTranslucent()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View decor = getWindow().getDecorView();
        // Starts from the current flags so that flags set earlier are kept; only the light and
        // hidden flags are added.
        int flags = decor.getSystemUiVisibility();
        // The dark-text flag exists only from API 23 (M); on older devices light mode is ignored.
        if (config.isLightMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (!config.isStatusBarVisible()) {
            // Hides the status bar through the decor view when the config says it is not visible.
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
        ViewGroup content = findViewById(android.R.id.content);
        // fitsSystemWindows goes on the root of the layout, and nothing happens when the layout
        // added no view.
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(config.isFitsSystemWindows());
        }
    }
}
