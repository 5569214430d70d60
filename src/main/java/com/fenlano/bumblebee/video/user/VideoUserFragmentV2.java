/*
 * Hosts a routable profile page that embeds one videos fragment declared in its layout. initView
 * finds that child fragment and hands it this fragment's arguments; loadVideos then asks it for a
 * non-forced refresh from onViewCreated and on every DataEvent of type 1, so it needs initView to
 * have run first. Reading the arguments reports a visit with the member id, and the visibility
 * callbacks time how long the page stays visible, reporting when it becomes invisible.
 */
package com.fenlano.bumblebee.video.user;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norvarel.framework.annotation.Route;
import com.norvarel.open.qbase.event.DataEvent;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.view.fragment.SupportVisibleListenFragment;
import com.fenlano.bumblebee.video.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户主页fragment
 */
@Route("qkan://app/fragment/video/user_home_fragment")
public class VideoUserFragmentV2 extends SupportVisibleListenFragment implements View.OnClickListener {
    public static final String TAG = VideoUserFragmentV2.class.getSimpleName();

    private String memberId;
    private Context context;
    private boolean pendingRefresh = true;
    /**
     * Holds the elapsedRealtime at which the page became visible, unaffected by wall-clock
     * changes; 0 means no visit is being timed.
     */
    private long visibleStartTime;
    private CommunityUserVideosFragment videosFragment;

    public VideoUserFragmentV2() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        memberId = args.getString("member_id", "");

        // The visit is reported only when arguments exist, tagged with the member id as
        // subject_id.
        StatisticsReporter.reportEvent("personal_page", "visit_personal_page",
                JsonBuilder.create()
                        .put("subject_id", memberId)
                        .getParams());
    }

    @Override
    public void onVisibleLoad(boolean isVisibleToUser, boolean forceLoad) {
        super.onVisibleLoad(isVisibleToUser, forceLoad);

        visibleStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

        reportUseTime();
    }

    /**
     * The guard and reset mean a second onInvisible without an onVisibleLoad in between reports
     * nothing; the start time, not a duration, is passed on.
     */
    private void reportUseTime() {
        if (visibleStartTime > 0) {
            StatisticsReporter.reportPageTime("personal_page", "page_use_time", visibleStartTime);
            visibleStartTime = 0;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.video_fragment_user_home_v2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the subscription removed in onDestroyView; the isRegistered guard makes this
        // harmless after the registration in onCreate.
        registerEventBus();

        loadVideos();
    }

    private void loadVideos() {
        videosFragment.refreshData(false);
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        findVideosFragment();
        passArguments();
    }

    private void findVideosFragment() {
        // The child fragment is declared in the layout under frag_user_videos, so the child
        // fragment manager holds it once the view exists.
        videosFragment = (CommunityUserVideosFragment) getChildFragmentManager().findFragmentById(R.id.frag_user_videos);
    }

    private void passArguments() {
        // The child receives this fragment's own arguments bundle, including member_id.
        videosFragment.setArguments(getArguments());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void onClick(View view) {
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataEvent event) {
        switch (event.type) {
            case 1:

                // A type 1 event repeats the non-forced load; other types are ignored.
                loadVideos();

                break;
            default:
        }
    }
}
