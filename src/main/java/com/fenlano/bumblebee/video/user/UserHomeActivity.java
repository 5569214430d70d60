/*
 * A single-fragment host whose layout provides the container that initWidgets fills once.
 */
package com.fenlano.bumblebee.video.user;

import com.norvarel.framework.annotation.Route;
import com.fenlano.bumblebee.common.view.activity.BaseActivity;
import com.fenlano.bumblebee.video.R;

/**
 * The host of the user home route "/video/user_home": shows the user home page
 * (VideoUserFragment: header, follow, 说说/作品 tabs) with the intent's extras (member_id,
 * arg_source, arg_user_frag_tab_index); its back button finishes this activity.
 */
@Route("/video/user_home")
public class UserHomeActivity extends BaseActivity {

    @Override
    public int getLayoutView() {
        return R.layout.video_activity_user_home;
    }

    @Override
    public void initWidgets() {
        // After recreation the fragment manager restores the page, so a new one is added only to
        // an empty container; commitNow adds it before initWidgets returns.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_user_home) == null) {
            VideoUserFragment page = new VideoUserFragment();
            page.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_user_home, page).commitNow();
        }
    }
}
