package com.norvarel.open.biz.login.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Stand-in for the login UI's activity base: doBeforeInit, then the layout is set and bound
 * (initContent), then setListener and doAfterInit.
 */
public abstract class LoginBaseActivity extends AppCompatActivity {

    private boolean activityShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doBeforeInit();
        initContent();
        setListener();
        doAfterInit();
    }

    /**
     * The layout resource of the screen.
     */
    public abstract int getLayoutView();

    public void doBeforeInit() {
    }

    /**
     * Sets the layout and binds the annotated views.
     */
    protected void initContent() {
        setContentView(getLayoutView());
        ButterKnife.bind(this);
    }

    public void setListener() {
    }

    public void doAfterInit() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityShow = true;
    }

    @Override
    protected void onPause() {
        activityShow = false;
        super.onPause();
    }

    /**
     * True while the screen is in the foreground.
     */
    public boolean getActivityShow() {
        return activityShow;
    }
}
