package com.fenlano.bumblebee.video.user;

import android.support.v4.app.Fragment;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.router.Router;
import com.fenlano.bumblebee.common.view.activity.BaseActivity;
import com.fenlano.bumblebee.video.R;

/**
 * The host of the user home route "/video/user_home": shows the user home fragment
 * (VideoUserFragmentV2's route) with the intent's extras (member_id, arg_source).
 */
@Route("/video/user_home")
public class UserHomeActivity extends BaseActivity {

    @Override
    public int getLayoutView() {
        return R.layout.video_activity_user_home;
    }

    @Override
    public void initWidgets() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_user_home) == null) {
            Fragment page = (Fragment) Router.build("qkan://app/fragment/video/user_home_fragment")
                    .with(getIntent().getExtras()).getFragment(this);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_user_home, page).commitNow();
        }
    }
}
