/*
 * Hosts a ring list screen for one category. doBeforeInit reads the category id and name from the
 * launching Intent, and doAfterInit, which relies on those fields, sets the title, wires the back
 * button and builds the list fragment through the router with the same two values in a Bundle. The
 * fragment is created lazily, added to the container only once, then shown. onResume notifies the
 * fragment when it is a BaseFragment, and the back button finishes the activity.
 */
package com.fenlano.bumblebee.ring.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.router.IRouter;
import com.norvarel.framework.router.Router;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.statusbar.StatusBarConfig;
import com.fenlano.bumblebee.common.statusbar.StatusBarUtil;
import com.fenlano.bumblebee.common.view.activity.BaseActivity;
import com.fenlano.bumblebee.common.view.fragment.BaseFragment;
import com.fenlano.bumblebee.video.R;

@Route("qkan://app/ring_list")
public class RingListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both stay null when the Intent is missing or lacks the extras; null then flows into the
     * title text and the fragment Bundle.
     */
    private String categoryId;
    private String categoryName;
    private Fragment fragment;
    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout titleBar;

    @Override
    public void doBeforeInit() {
        MethodBeat.i(278);
        super.doBeforeInit();
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getStringExtra("categoryId");
            categoryName = intent.getStringExtra("categoryName");
        }
        MethodBeat.o(278);
    }

    @Override
    public void doAfterInit() {
        MethodBeat.i(279);
        super.doAfterInit();
        backButton = findViewById(R.id.imv_back);
        titleView = findViewById(R.id.tv_title);
        titleBar = findViewById(R.id.rl_title);
        titleView.setText(categoryName);
        backButton.setOnClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Builds the fragment only when none exists yet, so a repeated doAfterInit reuses the same
        // instance.
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("categoryId", categoryId);
            bundle.putString("categoryName", categoryName);
            fragment = createFragment("qkan://app/fragment/ring_list", bundle);
        }
        // The isAdded check keeps the same fragment from being added to the container twice; a
        // null fragment from a failed route leaves the container empty and no transaction is
        // committed.
        if (fragment != null && !fragment.isAdded()) {
            transaction.add(R.id.rl_container, fragment);
        }
        // commitAllowingStateLoss lets the transaction commit even after the activity's state has
        // been saved, at the cost that this change may be lost if that state is restored.
        if (fragment != null) transaction.show(fragment).commitAllowingStateLoss();
        StatusBarUtil.fitTitleBar(titleBar, 0, true);
        MethodBeat.o(279);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(280);
        super.onResume();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onVisibilityChanged(false);
        }
        MethodBeat.o(280);
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_container;
    }

    /**
     * Resolves a fragment from the router path, attaching the bundle to the route when one is
     * given; any Throwable, including a failed cast to the support Fragment type, yields null.
     */
    private Fragment createFragment(String path, Bundle bundle) {
        MethodBeat.i(281);
        android.support.v4.app.Fragment middleFragment = null;
        try {
            IRouter router = Router.build(path);
            if (bundle != null) {
                router.with(bundle);
            }
            middleFragment = (android.support.v4.app.Fragment) router.getFragment(this);
        } catch (Throwable e) {
            // routing failed: no fragment is returned
        }
        MethodBeat.o(281);
        return middleFragment;
    }

    @Override
    public StatusBarConfig getStatusBarConfig() {
        MethodBeat.i(282);
        StatusBarConfig config = new StatusBarConfig.Builder().setLightMode(false).setTranslucent(false).build();
        MethodBeat.o(282);
        return config;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(283);
        if (v.getId() == R.id.imv_back) {
            finish();
        }
        MethodBeat.o(283);
    }
}
