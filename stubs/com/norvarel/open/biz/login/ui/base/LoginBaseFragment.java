package com.norvarel.open.biz.login.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the login UI's fragment base: the activity is kept from onAttach on; the view is
 * inflated from getLayoutId, then setupViews and initData run.
 */
public abstract class LoginBaseFragment extends Fragment {

    protected View rootView;
    protected FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        setupViews();
        initData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void setupViews();

    protected abstract void initData();
}
