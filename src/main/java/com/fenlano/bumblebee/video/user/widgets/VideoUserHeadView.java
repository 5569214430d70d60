/*
 * Renders a user profile header inside a collapsing app bar. On construction it inflates the
 * layout, routes every button through one click handler and attaches a UserPresenter with itself
 * as the view. setUserId asks the presenter for the user, and showUserInfo or showEmpty then fill
 * the avatars, nickname, counters, description, gender tag and follow buttons. Follow taps go to
 * the presenter and come back through onFollowResult, which redraws the buttons and the fan count.
 * As the bar scrolls, onOffsetChanged fades in the toolbar and compact header and relays the
 * offset to listeners held by weak reference, while the host gets navigation events through
 * Callback.
 */
package com.fenlano.bumblebee.video.user.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.transition.TransitionManager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.core.utils.UrlUtil;
import com.norvarel.qkui.toast.ToastUtil;
import com.norvarel.qu.open.QWebViewActivity;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.utils.ColorSpanProvider;
import com.fenlano.bumblebee.common.report.StatsReporter;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.common.widgets.ShowCircleImageView;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.detail.model.CommunityEventModel;
import com.fenlano.bumblebee.video.user.model.CommunityUserModel;
import com.fenlano.bumblebee.video.user.presenter.UserContract;
import com.fenlano.bumblebee.video.user.presenter.UserPresenter;
import com.fenlano.bumblebee.video.utils.FormatUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoUserHeadView extends AppBarLayout
        implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, UserContract.UserView {
    public  static final String TAG = VideoUserHeadView.class.getSimpleName();

    /*
    Header
     */
    private Toolbar toolbar;
    /**
     * The header fields belong to the compact bar that fades in while the app bar collapses. They
     * mirror the avatar, nickname and follow buttons of the expanded area declared further down.
     */
    private CollapsingToolbarLayout collapsingToolbar;
    private ConstraintLayout constraintLayout;
    private ImageView backButton;
    private ShowCircleImageView headerAvatar;
    private TextView headerNickname;
    private LinearLayout headerChatLayout;
    private LinearLayout headerFocusedLayout;
    private LinearLayout headerFocusLayout;
    private TextView headerFocusText;

    /*
     Background
     */
    private NetworkImageView backgroundImage;
    /*
    User
     */
    private ShowCircleImageView avatar;
    private ViewGroup focusLayout;
    private TextView focusText;
    private LinearLayout focusedLayout;
    private ImageView focusedIcon;
    private TextView focusedText;
    private LinearLayout chatLayout;
    private TextView nicknameText;
    private TextView inviteCodeText;
    private LinearLayout tagContainer;
    private LinearLayout descriptionLayout;
    private TextView descriptionText;
    private ImageView editDescriptionIcon;

    private TextView followText;
    private TextView followNumsText;
    private TextView fansText;
    private TextView fansNumsText;
    private TextView rewardText;
    private TextView rewardNumsText;
    private TextView subscribeText;
    private TextView subscribeNumsText;

    // 点击回调
    private Callback callback;
    // presenter
    private UserPresenter presenter;
    /**
     * Holding weak references lets a registered listener be collected without this view keeping it
     * alive. onOffsetChanged skips entries whose referent is gone.
     */
    private List<WeakReference<OnOffsetChangedListener>> offsetListeners = new ArrayList<>();
    /**
     * Set only by bindUser. Until then it is null, and the click handlers, updateFollowState and
     * createTagViews all check for that before reading it.
     */
    private CommunityUserModel userModel;
    private String chatIconUrl;
    /**
     * This is the id passed to setUserId, not the loaded model's id. updateDescription uses it to
     * decide whether the profile belongs to the logged-in user.
     */
    String userId;

    //状态
    private int lastOffset = -1;

    /**
     * Both constructors finish in initView, so the layout and presenter are ready whichever path
     * creates the view.
     */
    public VideoUserHeadView(Context context) {
        super(context);//用代码new.addView
        initView();
    }

    public VideoUserHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);//在XML中声明，Android会通过反射调用该构造函数
        initView();
    }

    /**
     * The listener is registered directly with the app bar and also stored weakly. onOffsetChanged
     * then relays to every stored reference that is still alive.
     */
    public void setOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener(listener);
        if (offsetListeners == null) {
            offsetListeners = new ArrayList<>();
        }
        offsetListeners.add(new WeakReference<>(listener));

    }

    /**
     * The inflate must come before the findViewById calls, because they look up ids inside the
     * inflated layout. In a freshly constructed view the presenter is still null here, so a new
     * one is created, attached with this view and initialised.
     */
    private void initView() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext()).inflate(R.layout.munity_mine_user_home_v2, this);
        toolbar = findViewById(R.id.tool_bar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar_layout);
        constraintLayout = findViewById(R.id.view_constraint);
        backButton = findViewById(R.id.iv_back);
        headerAvatar = findViewById(R.id.iv_header_avatar);
        headerNickname = findViewById(R.id.tv_header_nickname);
        headerChatLayout = findViewById(R.id.ll_header_chat);
        headerFocusedLayout = findViewById(R.id.ll_header_focused);
        headerFocusLayout = findViewById(R.id.ll_head_focus);
        headerFocusText = findViewById(R.id.tv_header_focus);
        backgroundImage = findViewById(R.id.iv_background);
        avatar = findViewById(R.id.iv_avatar);
        focusLayout = findViewById(R.id.ll_focus);
        focusText = findViewById(R.id.tv_focus);
        focusedLayout = findViewById(R.id.ll_focused);
        focusedIcon = findViewById(R.id.iv_focused);
        focusedText = findViewById(R.id.tv_focused);
        chatLayout = findViewById(R.id.ll_chat);
        nicknameText = findViewById(R.id.tv_nickname);
        inviteCodeText = findViewById(R.id.tv_invite_code);
        tagContainer = findViewById(R.id.ll_tag_container);
        descriptionLayout = findViewById(R.id.ll_description);
        descriptionText = findViewById(R.id.tv_description);
        editDescriptionIcon = findViewById(R.id.iv_edit_description);

        followText = findViewById(R.id.tv_follow);
        followNumsText = findViewById(R.id.tv_follow_nums);
        fansText = findViewById(R.id.tv_fans);
        fansNumsText = findViewById(R.id.tv_fans_nums);
        rewardText = findViewById(R.id.tv_reward);
        rewardNumsText = findViewById(R.id.tv_reward_nums);
        subscribeText = findViewById(R.id.tv_subscribe);
        subscribeNumsText = findViewById(R.id.tv_subscribe_nums);

        // The background image is a fixed address and never changes with the user.
        backgroundImage.setImage("https://static-oss.example/json/community_user_bg_img.png");

        // Null entries are skipped by setClickListeners, so a view missing from the layout does
        // not break the wiring.
        setClickListeners(backButton, headerFocusedLayout, headerFocusLayout, headerChatLayout, chatLayout, focusLayout, focusedLayout, descriptionLayout, followText, followNumsText, fansText, fansNumsText, rewardText, rewardNumsText, subscribeText, subscribeNumsText);

        // Below API 21 outlines do not exist, so the method returns early there. From 21 on, the
        // bar's own outline is removed and the toolbar draws its outline from its bounds.
        initToolbarOutline();

        // This view listens to its own offset changes. That is what drives updateToolbarAlpha and
        // the relay to the weakly held listeners.
        addOnOffsetChangedListener(this);
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (!presenter.isViewAttached()) {
            presenter.attachUserView(this);
            presenter.init();
        }
    }

    private UserPresenter createPresenter() {
        return new UserPresenter();
    }

    private void initToolbarOutline() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        setOutlineProvider(null);
        toolbar.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    private void setClickListeners(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(this);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Colours only the leading numeric part of a formatted count, leaving any unit suffix in the
     * default colour. Null views and empty text are ignored, which leaves the previous text in
     * place.
     */
    private void setTextWithUnit(TextView textView, String text) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        Object span = ColorSpanProvider.getInstance(getContext()).createSpan();
        int index = findNumberEndIndex(text);
        spannableStringBuilder.setSpan(span, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    /**
     * Scans the string until the first character that is neither an ASCII digit nor a dot. Because
     * && binds tighter than ||, the test reads as digit or dot. For example, "1.2万" returns 3, and
     * "0" returns 1 because the loop runs off the end and returns the length.
     */
    private int findNumberEndIndex(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        for (int i = 0; i < value.length(); i++) {
            char thisChar = value.charAt(i);
            if (thisChar >= 0x30 && thisChar <= 0x39 || thisChar == 0x2E) {
                continue;
            }
            return i;
        }
        return value.length();
    }


    public void setCallbackListener(Callback callback) {
        this.callback = callback;
    }


    /**
     * userModel is assigned before the update calls on purpose: updateFollowState,
     * updateDescription and updateTagViews read the field rather than the parameter. A null model
     * returns early and leaves the views untouched.
     */
    private void bindUser(CommunityUserModel model) {
        if (model == null) {
            return;
        }
        userModel = model;
        // The compact header avatar and the large avatar load the same image with the same error
        // and placeholder drawables.
        headerAvatar.setError(R.drawable.common_ic_avatar_default).setPlaceHolder(R.drawable.common_ic_avatar_placeholder).setImage(model.getAvatar());
        avatar.setError(R.drawable.common_ic_avatar_default).setPlaceHolder(R.drawable.common_ic_avatar_placeholder).setImage(model.getAvatar());
        headerNickname.setText(userModel.getNickname());
        nicknameText.setText(userModel.getNickname());
        inviteCodeText.setText(getResources().getString(R.string.munity_invite_code, userModel.getInviteCode()));
        setTextWithUnit(fansNumsText, FormatUtils.formatCountCn(userModel.getFansCount()));
        setTextWithUnit(followNumsText, FormatUtils.formatCountCn(userModel.getFollowCount()));
        setTextWithUnit(rewardNumsText, FormatUtils.formatCountCn(userModel.getRewardCount()));
        setTextWithUnit(subscribeNumsText, FormatUtils.formatCountCn(userModel.getSubscribeCount()));
        //更新关注状态
        updateFollowState(model.isFollowed());

        updateDescription();

        updateTagViews();
    }

    /**
     * There are three cases. With a description, it is shown. Without one, a visitor's profile
     * hides the block, while the owner's profile shows a hint text. The edit icon is visible only
     * when userId is the logged-in user.
     */
    private void updateDescription() {
        if (FormatUtils.isLoginUser(userId)) {
            editDescriptionIcon.setVisibility(View.VISIBLE);
        } else {
            editDescriptionIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userModel.getDescription())) {
            descriptionText.setText(userModel.getDescription());
            descriptionLayout.setVisibility(View.VISIBLE);
        } else if (!FormatUtils.isLoginUser(userId)) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionText.setText(R.string.munity_text_hint_description);
            descriptionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Old tags are removed first, so binding twice does not duplicate them.
     */
    private void updateTagViews() {
        if (tagContainer != null && tagContainer.getChildCount() > 0) {
            tagContainer.removeAllViews();
        }
        ArrayList<TextView> textViews = createTagViews();
        if (textViews != null && textViews.size() > 0) {

            // When tags exist, the description gets an 8dp left margin to separate it from them.
            tagContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < textViews.size(); i++) {
                tagContainer.addView(textViews.get(i));
            }
            ((LinearLayout.LayoutParams) descriptionText.getLayoutParams()).leftMargin = ScreenUtil.dp2px(8);
        } else {
            // INVISIBLE rather than GONE keeps the container's space in the layout while it is
            // empty.
            tagContainer.setVisibility(View.INVISIBLE);
            ((LinearLayout.LayoutParams) descriptionText.getLayoutParams()).leftMargin = 0;
        }
    }

    /**
     * Returns null only when no model is bound. Otherwise the list holds at most one tag: gender 1
     * gives the first tag with the male icon, gender 2 the second with the female icon, and any
     * other value gives an empty list.
     */
    private ArrayList<TextView> createTagViews() {
        if (userModel == null) {
            return null;
        }
        ArrayList<TextView> textViews = new ArrayList<>();
        ArrayList<String> tags = new ArrayList<>();
        if (userModel.getGender() > 0) {
            if (userModel.getGender() == 1) {
                tags.add("男");
            } else if (userModel.getGender() == 2) {
                tags.add("女");
            }
        }
        Drawable tagBackground = getContext().getResources().getDrawable(R.drawable.munity_bg_user_tag);
        Drawable maleIcon = getContext().getResources().getDrawable(R.drawable.munity_ic_gender_man);
        Drawable femaleIcon = getContext().getResources().getDrawable(R.drawable.munity_ic_gender_female);

        // Each icon is placed from 6dp to 22dp horizontally, giving a 16dp square. The compound
        // drawable padding of -8px then pulls the text over the icon's gap.
        maleIcon.setBounds(ScreenUtil.dp2px(6), 0, ScreenUtil.dp2px(22), ScreenUtil.dp2px(16));
        femaleIcon.setBounds(ScreenUtil.dp2px(6), 0, ScreenUtil.dp2px(22), ScreenUtil.dp2px(16));

        for (String tag : tags) {
            TextView textView = new TextView(getContext());
            if (TextUtils.equals("男", tag)) {
                textView.setCompoundDrawables(maleIcon, null, null, null);
                textView.setCompoundDrawablePadding(-8);
            } else if (TextUtils.equals("女", tag)) {
                textView.setCompoundDrawables(femaleIcon, null, null, null);
                textView.setCompoundDrawablePadding(-8);
            }
            textView.setTextColor(Color.parseColor("#FF333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setText(tag);
            // Each tag is a fixed 44dp-wide chip with centred 12dp text and a 4dp gap to the
            // right.
            textView.setWidth(ScreenUtil.dp2px(44));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, ScreenUtil.dp2px(2), 0, ScreenUtil.dp2px(2));
            textView.setBackground(tagBackground);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = ScreenUtil.dp2px(4);
            textView.setLayoutParams(params);
            textViews.add(textView);
        }

        return textViews;
    }

    /**
     * When no model is bound, or the profile is the logged-in user's, both button rows show a
     * single find-friend button and return. Otherwise the followed flag chooses between a gray
     * followed button and a coloured follow button. In both rows the layout switches between the
     * followed and unfollowed constraint sets.
     */
    private void updateFollowState(boolean followed) {
        if (userModel == null || FormatUtils.isLoginUser(userModel.getUserId())) {
            setViewsVisible(false, headerFocusedLayout, headerChatLayout);
            headerFocusText.setText(R.string.munity_find_friend);
            setTextColorValue(headerFocusText, getResources().getColor(R.color.color_00c882));
            setViewBackgroundRes(R.drawable.munity_delete_cancel, headerFocusLayout);
            setViewsVisible(true, headerFocusLayout);
            setViewsVisible(false, focusedLayout, chatLayout);
            focusText.setText(R.string.munity_find_friend);
            setTextColorValue(focusText, getResources().getColor(R.color.color_00c882));
            setViewBackgroundRes(R.drawable.munity_delete_cancel, focusLayout);
            setViewsVisible(true, focusLayout);
            return;
        }
        if (followed) {
            if (isFollowed()) {
                setViewsVisible(true, headerFocusedLayout, headerChatLayout);
                setViewsVisible(false, headerFocusLayout);
                setViewsVisible(false, focusLayout, focusedText);
                applyFollowedConstraints();
                setViewsVisible(true, focusedLayout, chatLayout);
            } else {
                setViewsVisible(false, headerFocusedLayout, headerChatLayout);
                headerFocusText.setText(R.string.munity_followed);
                setTextColorValue(headerFocusText, getResources().getColor(R.color.munity_gray_626665));
                setViewsVisible(true, headerFocusLayout);
                setViewBackgroundRes(R.drawable.munity_bg_gray_corner_border, headerFocusLayout);
                applyUnfollowedConstraints();
                setViewsVisible(false, focusLayout, chatLayout);
                focusedText.setText(R.string.munity_followed);
                setTextColorValue(focusedText, getResources().getColor(R.color.munity_gray_626665));
                setViewBackgroundRes(R.drawable.munity_bg_gray_corner_border, focusedLayout);
                setViewsVisible(true, focusedLayout, focusedText);
            }
        } else {
            if (isFollowed()) {
                applyFollowedConstraints();
            } else {
                applyUnfollowedConstraints();
            }
            setViewsVisible(false, headerFocusedLayout, headerChatLayout);
            headerFocusText.setText(R.string.munity_add_follow);
            setTextColorValue(headerFocusText, Color.WHITE);
            setViewBackgroundRes(R.drawable.munity_answer_success, headerFocusLayout);
            setViewsVisible(true, headerFocusLayout);
            setViewsVisible(false, focusedLayout, chatLayout);
            setTextColorValue(focusText, Color.WHITE);
            focusText.setText(R.string.munity_add_follow);
            setViewsVisible(true, focusLayout);
        }
    }

    private boolean isFollowed() {
        return false;
    }

    /**
     * Shrinks the followed button to a 34dp square 20dp right of the avatar. The chat button then
     * stretches, with width 0 meaning match constraints, from 10dp past it to 16dp short of the
     * parent's right edge.
     */
    private void applyFollowedConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        constraintSet.clear(focusedLayout.getId());
        constraintSet.constrainWidth(focusedLayout.getId(), ScreenUtil.dp2px(34));
        constraintSet.constrainHeight(focusedLayout.getId(), ScreenUtil.dp2px(34));
        constraintSet.connect(focusedLayout.getId(), ConstraintSet.LEFT, avatar.getId(), ConstraintSet.RIGHT, ScreenUtil.dp2px(20));
        constraintSet.connect(focusedLayout.getId(), ConstraintSet.BOTTOM, avatar.getId(), ConstraintSet.BOTTOM, ScreenUtil.dp2px(6));

        constraintSet.clear(chatLayout.getId());
        constraintSet.constrainWidth(chatLayout.getId(), 0);
        constraintSet.constrainHeight(chatLayout.getId(), ScreenUtil.dp2px(34));
        constraintSet.connect(chatLayout.getId(), ConstraintSet.LEFT, focusedLayout.getId(), ConstraintSet.RIGHT, ScreenUtil.dp2px(10));
        constraintSet.connect(chatLayout.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, ScreenUtil.dp2px(16));
        constraintSet.connect(chatLayout.getId(), ConstraintSet.BOTTOM, focusedLayout.getId(), ConstraintSet.BOTTOM);

        // The delayed transitions are started before applyTo, so the constraint change is animated
        // instead of jumping.
        TransitionManager.beginDelayedTransition(focusLayout);
        TransitionManager.beginDelayedTransition(focusedLayout);
        TransitionManager.beginDelayedTransition(chatLayout);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Makes the followed button alone span from 20dp right of the avatar to 16dp before the
     * parent's right edge. The chat button's constraints are left as they were.
     */
    private void applyUnfollowedConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        constraintSet.clear(focusedLayout.getId());
        constraintSet.constrainWidth(focusedLayout.getId(), 0);
        constraintSet.constrainHeight(focusedLayout.getId(), ScreenUtil.dp2px(34));
        constraintSet.connect(focusedLayout.getId(), ConstraintSet.LEFT, avatar.getId(), ConstraintSet.RIGHT, ScreenUtil.dp2px(20));
        constraintSet.connect(focusedLayout.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, ScreenUtil.dp2px(16));
        constraintSet.connect(focusedLayout.getId(), ConstraintSet.BOTTOM, avatar.getId(), ConstraintSet.BOTTOM, ScreenUtil.dp2px(6));

        TransitionManager.beginDelayedTransition(focusLayout);
        TransitionManager.beginDelayedTransition(focusedLayout);
        TransitionManager.beginDelayedTransition(chatLayout);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Skips a null view or a drawable the resources return as null, so the current background
     * stays.
     */
    private void setViewBackgroundRes(@DrawableRes int res, View view) {
        if (view == null) {
            return;
        }
        Drawable drawable = getContext().getResources().getDrawable(res);
        if (drawable == null) {
            return;
        }
        view.setBackground(drawable);
    }

    private void setTextColorValue(TextView view, @ColorInt int colorInt) {
        if (view == null) {
            return;
        }
        view.setTextColor(colorInt);
    }

    /**
     * Hidden views use GONE, so they give up their layout space.
     */
    private void setViewsVisible(boolean visible, View... views) {
        if (views == null || views.length <= 0) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil reports as too fast are dropped before the id is examined.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            handleBackClick();
        } else if (id == R.id.ll_focus || id == R.id.ll_header_focused || id == R.id.ll_head_focus || id == R.id.ll_focused) {
            // When checkLogin returns true the tap ends here, before any follow or chat action.
            if (UserUtils.checkLogin(CommunityApplication.getInstance())) {
                return;
            }
            if (userModel == null) {
                return;
            }
            // On one's own profile these buttons show find-friend. Tapping them hands the model's
            // chat id to the host instead of toggling follow.
            if (FormatUtils.isLoginUser(userModel.getUserId())) {
                if (callback != null) {
                    callback.onChatClick(userModel.getChatId());
                }
            } else {
                requestFollowToggle();
            }

        } else if (id == R.id.tv_follow || id == R.id.tv_follow_nums) {
            onFollowsClick();
        } else if (id == R.id.tv_fans_nums || id == R.id.tv_fans) {
            onFansClick();
        } else if (id == R.id.tv_reward || id == R.id.tv_reward_nums) {
            onRewardClick();
        } else if (id == R.id.ll_description) {
            onDescriptionClick();
        } else if (id == R.id.tv_subscribe || id == R.id.tv_subscribe_nums) {
            openSubscribeUrl();
        }
    }

    /**
     * Needs a login, a bound model and a subscribe URL that UrlUtil accepts. If any check fails,
     * nothing opens.
     */
    private void openSubscribeUrl() {
        if (UserUtils.checkLogin(CommunityApplication.getInstance())) {
            return;
        }
        if (userModel == null || TextUtils.isEmpty(userModel.getSubscribeUrl())) {
            return;
        }
        if (UrlUtil.isUrl(userModel.getSubscribeUrl())) {
            String removeTabUrl = userModel.getSubscribeUrl();
            QWebViewActivity.start(getContext(), removeTabUrl);
        }
    }

    private void handleBackClick() {
        if (callback != null) {
            callback.onBackClick();
        }
    }

    /**
     * Tapping the description does nothing beyond the fast-click check in onClick.
     */
    private void onDescriptionClick() {
    }


    /**
     * Picks unfollow or follow from the model's current flag. The presenter reports the outcome
     * through onFollowResult, which flips the flag only on success.
     */
    public void requestFollowToggle() {
        if (userModel == null || TextUtils.isEmpty(userModel.getUserId())) {
            return;
        }

        if (userModel.isFollowed()) {
            presenter.unfollow(-1, "", userModel.getUserId(), "1");
        } else {
            presenter.follow(-1, "", userModel.getUserId(), "1");
        }
    }

    private void onFollowsClick() {
        if (userModel == null) {
            return;
        }
        if (callback != null) {
            callback.onFollowClick(userModel.getUserId());
        }
    }

    private void onFansClick() {
        if (userModel == null) {
            return;
        }
        if (callback != null) {
            callback.onFansClick(userModel.getUserId());
        }
    }

    private void onRewardClick() {
        if (userModel == null) {
            return;
        }
        if (callback != null) {
            callback.onRewardClick(userModel.getUserId());
        }
    }


    /**
     * The id is stored before anything else, so updateDescription can compare it once data
     * arrives. If the presenter was detached, for example after the view left the window, it is
     * reattached and reinitialised before loading.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        if (presenter == null) {
            return;
        }
        if (!presenter.isViewAttached()) {
            presenter.attachUserView(this);
            presenter.init();
        }
        this.presenter.loadUserInfo(userId);
    }

    @Override
    public void showUserInfo(CommunityUserModel user) {
        bindUser(user);
        if (callback != null) {
            callback.onUserLoaded(user);
        }
    }

    @Override
    public void showEmpty() {
        nicknameText.setText("未知");
        avatar.setBackgroundResource(R.drawable.common_ic_avatar_default);
        headerAvatar.setBackgroundResource(R.drawable.common_ic_avatar_default);
        setTextWithUnit(followNumsText, "0");
        setTextWithUnit(fansNumsText, "0");
        setTextWithUnit(rewardNumsText, "0");
        setTextWithUnit(subscribeNumsText, "0");
        setViewsVisible(false,
                headerFocusedLayout,
                headerChatLayout,
                headerFocusLayout,
                focusedLayout,
                focusLayout,
                chatLayout);
        if (callback != null) {
            callback.onUserLoaded(null);
        }
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showEmptyView(String text) {

    }

    @Override
    public void showExceptionView(String text) {

    }

    /**
     * On success, the buttons, the fan count (adjusted by +1 or -1) and the model's follow flag
     * are updated together. The fan count is written as a raw number, without the unit formatting
     * that bindUser uses. On failure, the buttons are redrawn for the opposite of the requested
     * state. The stats report and the event post run only on success.
     */
    @Override
    public void onFollowResult(boolean success, boolean followed, int channelId, String author, String keywords) {
        if (success) {
            updateFollowState(followed);
            int followerCount = followed ? 1 : -1;
            userModel.setFansCount(userModel.getFansCount() + followerCount);
            userModel.setFollowed(followed);
            fansNumsText.setText(String.valueOf(userModel.getFansCount()));
            ToastUtil.show(CommunityApplication.getInstance(),
                    getResources().getString(followed ? R.string.munity_focus_success : R.string.munity_unfocus_success));
            StatsReporter.getInstance().reportFollow(author,keywords,followed,true);
            // The posted event carries only the new follow state.
            CommunityEventModel eventModel = new CommunityEventModel();
            eventModel.setAction(followed);
            EventBus.getDefault().post(eventModel);
        } else {
            updateFollowState(!followed);
        }
    }

    @Override
    public void setFollowLoading(boolean loading, int channelId) {
        focusText.setText("");
    }

    public void detachPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachPresenter();
        if (offsetListeners != null) {
            offsetListeners.clear();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        removeOnOffsetChangedListener(this);
    }

    /**
     * The cast requires the view to have been created with an Activity context; any other context
     * throws ClassCastException.
     */
    public Activity getHostActivity() {
        return (Activity) getContext();
    }

    public void setShowChatIcon(String chatIcon) {
        this.chatIconUrl = chatIcon;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        updateToolbarAlpha(appBarLayout, verticalOffset);

        if (offsetListeners != null) {
            for (WeakReference<OnOffsetChangedListener> listenerWeakReference : offsetListeners) {
                if (listenerWeakReference == null || listenerWeakReference.get() == null) {
                    continue;
                }
                listenerWeakReference.get().onOffsetChanged(appBarLayout, verticalOffset);
            }
        }

    }

    /**
     * The method returns early when the offset is unchanged. lastOffset starts at -1, so an
     * initial offset of 0 still runs. alphaPercent is the fraction scrolled, with offset 0 giving
     * 0 and the full negative range giving 1. For example, with a range of 400 and an offset of
     * -100, alphaPercent is 0.25. The toolbar alpha becomes 63, the compact header stays at alpha
     * 0, and the back icon grey is 255 - 40 = 215.
     */
    private void updateToolbarAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        if (lastOffset == verticalOffset) {
            return;
        }
        float totalScrollRange = appBarLayout.getTotalScrollRange();
        float alphaPercent = 1 - (totalScrollRange + verticalOffset) / totalScrollRange;

        toolbar.getBackground().mutate().setAlpha((int) (255.0f * alphaPercent));

        if (alphaPercent <= 0.5) {
            setViewsAlpha(0, headerAvatar, headerNickname, headerFocusedLayout, headerChatLayout, headerFocusLayout);
            backButton.getDrawable().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } else {
            // Past half the range the compact header fades from 0 to 1. For a range of 400 and an
            // offset of -300 its alpha is 1 - 200/400 = 0.5, and at -400 it reaches 1.
            setViewsAlpha((1 - (totalScrollRange + verticalOffset) * 2 / totalScrollRange), headerAvatar, headerNickname, headerFocusedLayout, headerChatLayout, headerFocusLayout);
        }
        // The back icon darkens from white at 0 scroll down to a grey of 92 per channel when fully
        // collapsed, because 255 - 163 = 92.
        int color = Color.argb(0xff,
                0xff - (int) (163 * alphaPercent),
                0xff - (int) (163 * alphaPercent),
                0xff - (int) (163 * alphaPercent));
        backButton.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        lastOffset = verticalOffset;
    }

    private void setViewsAlpha(float alpha, View... views) {
        if (views == null || views.length <= 0) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setAlpha(alpha);
        }
    }

    /**
     * The host receives navigation and load events here. Every method is optional in effect, since
     * each call site checks for a null callback first.
     */
    public interface Callback {
        //用户信息加载完成
        void onUserLoaded(CommunityUserModel user);

        void onFollowClick(String userId);

        void onFansClick(String userId);

        void onRewardClick(String userId);

        //点击头部返回按钮时回调
        void onBackClick();


        /**
         * onClick passes the model's chat id here, on the logged-in user's own profile.
         */
        void onChatClick(String chatIcon);

    }
}
