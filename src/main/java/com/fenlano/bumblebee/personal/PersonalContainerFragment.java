/*
 * Personal-tab fragment, reachable through its route annotation, that shows two buttons: one opens
 * a user home page and one opens settings. Clicks go through small listener classes that call back
 * into this fragment, which builds the Router request.
 */
package com.fenlano.bumblebee.personal;

import android.os.Bundle;
import android.view.View;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.router.Router;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.view.fragment.BaseFragment;

@Route("qkan://app/fragment/personal_container")
public class PersonalContainerFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.personal_fragment_container;
    }

    @Override
    protected void initView() {
        MethodBeat.i(1);
        // contentView comes from BaseFragment and must already hold the inflated layout when
        // initView runs.
        contentView.findViewById(R.id.btn_to_user).setOnClickListener(new UserHomeClickListener(this));
        contentView.findViewById(R.id.btn_setting).setOnClickListener(new SettingClickListener(this));
        MethodBeat.o(1);
    }

    public void onUserHomeClick(View source) {
        MethodBeat.i(2);
        Bundle bundle = new Bundle();
        // The member id is a fixed string, so every tap opens the same user's page.
        bundle.putString("member_id", "6119076");
        Router.build("/video/user_home").with(bundle).go(this);
        MethodBeat.o(2);

    }

    public void onSettingClick(View source) {
        MethodBeat.i(3);
        Router.build("personal/setting").go(this);
        MethodBeat.o(3);

    }
}
