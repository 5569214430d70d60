/*
 * Profile header showing a fixed background image, the user's avatar and nickname, and a back
 * button. Construction inflates the layout, wires the back button, attaches this view to a new
 * UserPresenter and calls init, then loads the background. fetchUserInfo asks the presenter for a
 * user, and the presenter reports through showUserInfo, which fills avatar and nickname; the other
 * View2 callbacks do nothing here. A back tap goes to the BackListener, which must be set before
 * the first tap since onClick calls it without a null check.
 */
package com.fenlano.bumblebee.video.user.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.statusbar.StatusBarUtil;
import com.fenlano.bumblebee.common.widgets.ShowCircleImageView;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.user.model.CommunityUserModel;
import com.fenlano.bumblebee.video.user.presenter.UserContract;
import com.fenlano.bumblebee.video.user.presenter.UserPresenter;

public class VideoUserHeadViewV2 extends LinearLayout implements View.OnClickListener, UserContract.View2 {
    private NetworkImageView backgroundImage;
    private ShowCircleImageView avatar;
    private TextView nickname;
    private ImageView backButton;
    private UserPresenter presenter;
    private BackListener callback;

    public void setCallback(BackListener callback) {
        this.callback = callback;
    }

    public VideoUserHeadViewV2(Context context) {
        this(context, null);
    }

    public VideoUserHeadViewV2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoUserHeadViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(1513);
        initViews();
        MethodBeat.o(1513);
    }

    private void initViews() {
        MethodBeat.i(1514);
        // The two-argument inflate attaches the layout under this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_view_user_head_v2, this);
        backButton = view.findViewById(R.id.iv_back);
        backgroundImage = view.findViewById(R.id.iv_user_bg);
        avatar = view.findViewById(R.id.iv_avatar);
        nickname = view.findViewById(R.id.tv_nickname);
        backButton.setOnClickListener(this);
        // The presenter is ready from construction on, before any fetchUserInfo call.
        attachPresenter();
        loadBackground();
        MethodBeat.o(1514);
    }

    private void loadBackground() {
        MethodBeat.i(1515);
        // The background is a fixed remote image, not taken from the user's data.
        backgroundImage.setImage("https://static-oss.example/png/bomblebee_video_user_head_bg.png");
        MethodBeat.o(1515);
    }

    /**
     * Pushes the given view below the status bar by setting its top margin to the host activity's
     * status bar height. The view must carry ConstraintLayout params; a null view or null params
     * is ignored.
     */
    public void setStatusBarMarginTop(View view) {
        MethodBeat.i(1516);
        if (view != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.topMargin = StatusBarUtil.getStatusBarHeight(getHostActivity());
                view.setLayoutParams(params);
            }
        }
        MethodBeat.o(1516);
    }

    private void attachPresenter() {
        MethodBeat.i(1517);
        if (presenter == null) {
            presenter = new UserPresenter();
        }
        // Attach and init run only once while the presenter stays attached.
        if (!presenter.isViewAttached()) {
            presenter.attachUserView(this);
            presenter.init();
        }
        MethodBeat.o(1517);
    }

    public void fetchUserInfo(String userId) {
        MethodBeat.i(1518);
        // A null or empty user id sends no request.
        if (presenter != null && !TextUtils.isEmpty(userId)) {
            presenter.loadUserInfo(userId);
        }
        MethodBeat.o(1518);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(1519);
        if (v.getId() == R.id.iv_back) {
            callback.onBack();
        }
        MethodBeat.o(1519);
    }

    @Override
    public void showUserInfo(CommunityUserModel data) {
        MethodBeat.i(1520);
        // The avatar shows the placeholder while loading and the error drawable on failure; data
        // must be non-null.
        avatar.setError(R.drawable.common_ic_avatar_default)
                .setPlaceHolder(R.drawable.common_ic_avatar_placeholder)
                .setImage(data.getAvatar());
        nickname.setText(data.getNickname());
        MethodBeat.o(1520);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onFollowResult(boolean success, boolean isCancel, int toUserId, String result, String tag) {

    }

    @Override
    public void setFollowLoading(boolean loading, int userId) {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showEmptyView(String msg) {

    }

    @Override
    public void showExceptionView(String msg) {

    }

    public Activity getHostActivity() {
        MethodBeat.i(1521);
        // The cast needs the view to be built with an Activity as its context; any other context
        // throws ClassCastException here and in setStatusBarMarginTop.
        Activity activity = (Activity) getContext();
        MethodBeat.o(1521);
        return activity;
    }

    public interface BackListener {
        void onBack();
    }
}
