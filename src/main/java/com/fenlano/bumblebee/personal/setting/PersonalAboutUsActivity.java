/*
 * Shows the about-us screen, reached through the "personal/about_us" route that
 * PersonalSettingActivity.openAboutUs builds. BaseActivity drives the hooks: the status bar config
 * asks for a dark, non-fitting status bar. initWidgets therefore pushes the title below the status
 * bar, and it wires only the back image to onClick. Every MethodBeat.i call is matched by a
 * MethodBeat.o with the same id on each exit path.
 */
package com.fenlano.bumblebee.personal.setting;

import android.support.annotation.IdRes;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.utils.ClickUtil;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.statusbar.StatusBarConfig;
import com.fenlano.bumblebee.common.statusbar.StatusBarUtil;
import com.fenlano.bumblebee.common.view.activity.BaseActivity;
import com.fenlano.bumblebee.personal.R;

@Route("personal/about_us")
public class PersonalAboutUsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView logoView;

    @Override
    public void doBeforeInit() {
        MethodBeat.i(4);
        super.doBeforeInit();
        MethodBeat.o(4);
    }

    @Override
    public StatusBarConfig getStatusBarConfig() {
        MethodBeat.i(5);
        StatusBarConfig config = new StatusBarConfig.Builder()
                .setLightMode(false)
                .setFitsSystemWindows(false)
                .build();
        MethodBeat.o(5);
        return config;
    }

    /**
     * 设置与状态栏的间距
     */
    private void applyStatusBarMargin(View view) {
        MethodBeat.i(6);
        // The cast needs the title to sit directly in a ConstraintLayout. The top margin equals
        // the status bar height, so the title starts just below the bar that the config does not
        // fit for.
        ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) view.getLayoutParams());
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        MethodBeat.o(6);
    }

    @Override
    public void initWidgets() {
        MethodBeat.i(7);
        super.initWidgets();

        applyStatusBarMargin(this.findViewById(R.id.tv_title));
        logoView = this.findViewById(R.id.iv_logo);
        bindClickListeners(R.id.iv_back);

        MethodBeat.o(7);
    }

    private void bindClickListeners(@IdRes int... viewIdArray) {
        MethodBeat.i(8);
        // An empty varargs call binds nothing. Each id must exist in the inflated layout, because
        // a null from findViewById would throw on setOnClickListener.
        if (viewIdArray != null && viewIdArray.length > 0) {
            for (int i = 0; i < viewIdArray.length; i++) {
                this.findViewById(viewIdArray[i]).setOnClickListener(this);
            }
        }
        MethodBeat.o(8);
    }

    @Override
    public int getLayoutView() {
        return R.layout.personal_activity_about_us;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(9);
        // Clicks that ClickUtil reports as too fast are dropped. MethodBeat.o(9) is repeated
        // before the early return so the entry call stays matched.
        if (ClickUtil.isFastClick()) {
            MethodBeat.o(9);
            return;
        }

        if (v.getId() == R.id.iv_back) {
            finish();
        }
        MethodBeat.o(9);
    }
}
