/*
 * Base fragment that inflates its layout once and reuses it. onCreateView asks the subclass for a
 * layout id and calls initView only on the first inflation. On later calls it detaches the kept
 * view from its old parent before returning it. onAttach casts the host context to BaseActivity,
 * and onDestroy unregisters the fragment from the default EventBus if it was registered.
 */
package com.fenlano.bumblebee.common.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlano.bumblebee.common.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity activity;
    public View contentView;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity.
        this.activity = (BaseActivity) context;
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        int layoutResId = getLayoutResId();
        // A zero id can't be inflated, so the error surfaces here rather than inside the inflater.
        if (layoutResId == 0) {
            throw new IllegalArgumentException("setContentViewLayoutId() returned 0, which is not allowed");
        }
        if (contentView == null) {
            contentView = inflater.inflate(layoutResId, container, false);
            initView();
        } else {
            // The kept view may still sit in the previous container, and a view that has a parent
            // can't be added again, so it is removed first.
            ViewGroup viewGroup = (ViewGroup) contentView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(contentView);
            }
        }
        return contentView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Subclasses may or may not register, so only a fragment that did is unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * No-op by default; subclasses override it to react to visibility.
     */
    public void onVisibilityChanged(boolean visible) {
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    @UiThread
    protected abstract void initView();

}
