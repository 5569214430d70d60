/*
 * Turns separate lifecycle signals into paired onVisibleLoad/onInvisible callbacks: resume/pause,
 * hide/show and the user-visible hint. Each signal goes through dispatchVisibility, which uses
 * isLazyLoaded to record which callback ran last so neither repeats. Hidden and hint changes are
 * also pushed down, recursively, to child fragments of the same type.
 */
package com.fenlano.bumblebee.common.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.List;

public abstract class SupportVisibleListenFragment extends BaseFragment{
    /**
     * True from an onVisibleLoad until the next onInvisible.
     */
    boolean isLazyLoaded = false;
    private boolean isHiddenState = false;
    private boolean isFirstLoad = true;
    private boolean isResumedFlag = false;
    private boolean isViewDestroyed = false;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on create so the next visible load is again reported as the first.
        isLazyLoaded = false;
        isHiddenState = false;
        isFirstLoad = true;
        isViewDestroyed = false;
    }

    private boolean isResumedState() {
        return isResumedFlag;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
    }

    @Override public void onResume() {
        super.onResume();
        isResumedFlag = true;
        dispatchVisibility(true);
    }

    @Override public void onPause() {
        super.onPause();
        isResumedFlag = false;
        dispatchVisibility(false);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchHiddenChanged(hidden);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchUserVisibleHint(isVisibleToUser);
    }

    /**
     * Each child of this type recurses into its own children, so the whole subtree follows the
     * parent's hint. isAdded() guards the child manager lookup before the fragment is attached.
     */
    private void dispatchUserVisibleHint(boolean isVisibleToUser) {
        dispatchVisibility(isVisibleToUser);
        if (isAdded()) {
            List<Fragment> childFragmentList = getChildFragmentManager().getFragments();
            if (childFragmentList != null) {
                for (Fragment fragment : childFragmentList) {
                    if (fragment instanceof SupportVisibleListenFragment) {
                        ((SupportVisibleListenFragment) fragment).dispatchUserVisibleHint(isVisibleToUser);
                    }
                }
            }
        }
    }

    void dispatchHiddenChanged(boolean hidden) {
        // Stored before dispatching so isVisibleToUser() already sees the new hidden state.
        isHiddenState = hidden;
        dispatchVisibility(!hidden);
        if (isAdded()) {
            List<Fragment> childFragmentList = getChildFragmentManager().getFragments();
            if (childFragmentList != null && childFragmentList.size() > 0) {
                for (Fragment fragment : childFragmentList) {
                    if (fragment instanceof SupportVisibleListenFragment) {
                        ((SupportVisibleListenFragment) fragment).dispatchHiddenChanged(hidden);
                    }
                }
            }
        }
    }

    /**
     * Example: a fragment with the hint true and not hidden gets onVisibleLoad(true, false) in
     * onResume. onPause clears isResumedFlag before dispatching, so isVisibleToUser() is false and
     * onInvisible fires.
     */
    private void dispatchVisibility(boolean isVisibleToUser) {
        if (isLazyLoaded) {
            // Both the incoming flag and the combined state must say invisible.
            if (!isVisibleToUser && !isVisibleToUser()) {
                onInvisible();
                isLazyLoaded = false;
            }
        } else if (isVisibleToUser && isVisibleToUser()) {
            // isFirstLoad is true only for the first load after onCreate. The second argument is
            // isViewDestroyed, which becomes true once onDestroyView has run.
            onVisibleLoad(isFirstLoad, isViewDestroyed);
            isLazyLoaded = true;
            isFirstLoad = false;
        }
    }

    boolean isVisibleToUser() {
        // All three must hold: resumed, hint set and not hidden.
        return isResumedState() && getUserVisibleHint() && !isHiddenState;
    }

    public void onVisibleLoad(boolean isFirstVisible, boolean isViewCreated) {

    }

    public void onInvisible() {

    }

}
