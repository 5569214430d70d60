/*
 * Hosts a short video fragment declared in this fragment's layout. When the view is set up, it
 * finds that child through the child fragment manager and, if the child exists, tells it that it
 * starts out not visible.
 */
package com.fenlano.bumblebee.video;

import com.norvarel.framework.annotation.Route;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.view.fragment.SupportVisibleListenFragment;
import com.fenlano.bumblebee.video.detail.ShortVideoFragment;

@Route("qkan://app/fragment/video_container")
public class VideoContainerFragment extends SupportVisibleListenFragment {
    private ShortVideoFragment shortVideoFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.video_fragment_video_container;
    }

    @Override
    protected void initView() {
        MethodBeat.i(399);
        initShortVideoFragment();
        // findFragmentById gives null when the layout has no fragment with that id, so the
        // visibility call is skipped instead of failing.
        if(shortVideoFragment != null) {
            shortVideoFragment.onVisibilityChanged(false);
        }
        MethodBeat.o(399);
    }

    // Looks up the embedded short video fragment once
    private void initShortVideoFragment() {
        MethodBeat.i(400);
        if(shortVideoFragment == null) {
            // The cast assumes that whatever sits at that id is a ShortVideoFragment.
            shortVideoFragment = (ShortVideoFragment) (getChildFragmentManager().findFragmentById(R.id.munity_video_fragment));
        }
        MethodBeat.o(400);
    }

}
