/*
 * Binds a mixed RecyclerView feed of RecyclerBaseModel rows to views. convert picks a bind method
 * by the holder's view type. Type 1 community post rows get cover, avatar, name, title, tag,
 * reward and topic views. Type 3 rows are collapsed to one pixel tall. Type 5 rows get a cover and
 * view count and report a show event. The bind methods store the views they look up in the
 * adapter's fields, so those fields refer to the row last bound by bindSquareItem or
 * bindUserVideoItem, and showPicCount reads imgNumText from them. Row clicks end in the one
 * ModelClickListener from setClickListener, while avatar and nickname clicks open a user home page
 * through the router.
 */
package com.fenlano.bumblebee.video.main.square;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.platform.log.Log2;
import com.norvarel.qukan.ad.feeds.FeedsAdInfo;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.utils.ColorSpanProvider;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.ClickThrottle;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.common.widgets.ShowCircleImageView;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.detail.model.CommunitySquareModel;
import com.fenlano.bumblebee.video.detail.widgets.CommunityTagView;
import com.fenlano.bumblebee.video.main.model.RecyclerBaseModel;
import com.fenlano.bumblebee.video.utils.FormatUtils;

import java.util.List;

public class CommunitySquareAdapter extends BaseMultiItemQuickAdapter<RecyclerBaseModel, BaseViewHolder> implements View.OnClickListener {
    /**
     * These public view fields hold no per-row state: every bind overwrites them, so reading them
     * outside a bind gives the views of whichever row was bound last.
     */
    public ViewGroup coverContainer;
    public NetworkImageView coverImage;
    public ImageView newIcon;
    public ShowCircleImageView userIcon;
    public TextView userNameText;
    public TextView contentText;
    /**
     * The single receiver for row clicks coming from both HolderClickListener and
     * SquareClickListener; while it is null those clicks are dropped.
     */
    private ModelClickListener clickListener;
    public TextView appreciatesText;
    public ViewGroup imgNumsContainer;
    public TextView imgNumText;
    public ImageView videoIcon;
    public View footerView;
    public ViewGroup rootView;
    public TextView topicText;
    private CommunityTagView tagView;
    private TextView watchTimesText;
    private ImageView watchTimesIcon;
    /**
     * Set by setSource and sent as arg_source when opening a user home; it is left out of the
     * bundle when null or empty.
     */
    private String sourceTag;

    public CommunitySquareAdapter(List<RecyclerBaseModel> data) {
        super(data);
        // MethodBeat.i and MethodBeat.o bracket each method with the same id, and every early
        // return below calls o first, so keep the pair matched when adding a return path.
        MethodBeat.i(940);
        // Types 2, 3 and 4 share the cpc layout, but convert only binds types 1, 3 and 5, so rows
        // of types 2 and 4 are inflated and left as the layout defines them.
        addItemType(1, R.layout.munity_item_square);
        addItemType(3, R.layout.munity_item_feed_cpc);
        addItemType(5, R.layout.munity_item_user_videos);
        addItemType(2, R.layout.munity_item_feed_cpc);
        addItemType(4, R.layout.munity_item_feed_cpc);
        MethodBeat.o(940);
    }

    public void setSource(String action) {
        sourceTag = action;
    }

    private void bindAdItem(BaseViewHolder holder, final CommunitySquareModel model) {
        MethodBeat.i(941);
        if (holder == null || model == null) {
            MethodBeat.o(941);
            return;
        }
        FeedsAdInfo adInfo = model.getAdInfo();
        // Full width and a height of one pixel, so an ad row takes almost no space.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1));
        if (adInfo != null && adInfo.isValid()) {
        }
        MethodBeat.o(941);
    }

    private void bindUserVideoItem(BaseViewHolder record,
                                   final CommunitySquareModel model) {
        MethodBeat.i(942);
        coverImage = record.getView(R.id.img_cover);
        // A cover URL is loaded with the default logo as placeholder and error image; an empty one
        // sets the logo directly so a recycled row does not keep an older cover.
        if (!TextUtils.isEmpty(model.getCoverPic())) {
            if (coverImage != null) {
                coverImage.setPlaceHolder(R.drawable.munity_default_logo_bg)
                        .setError(R.drawable.munity_default_logo_bg)
                        .setImage(model.getCoverPic());
            }
        } else {
            if (coverImage != null) {
                coverImage.setImageResource(R.drawable.munity_default_logo_bg);
            }
        }
        watchTimesText = record.getView(R.id.tv_watch_times);
        watchTimesIcon = record.getView(R.id.iv_watch_times);
        // Passing true shows the view count when it is above zero, whereas square rows pass false
        // and always hide it.
        bindWatchTimes(watchTimesIcon, watchTimesText, model, true);
        rootView = record.getView(R.id.rl_root_view);
        // These clicks go through SquareClickListener to notifyClick with no fast-click throttle
        // and no post id check, unlike square rows.
        rootView.setOnClickListener(new SquareClickListener(this, model));
        // Runs on every bind, so a row scrolled back into view reports another show event.
        trackPostShow(model);
        MethodBeat.o(942);
    }

    /**
     * Called by SquareClickListener; the view argument is not used, and without a listener the
     * click is ignored.
     */
    final void notifyClick(CommunitySquareModel model, View view) {
        MethodBeat.i(954);
        if (clickListener != null) {
            clickListener.onModelClick(model);
        }
        MethodBeat.o(954);
    }

    private void trackPostShow(CommunitySquareModel model) {
        MethodBeat.i(943);
        // subject_id is the ring id for ring posts and otherwise the post id as a string, e.g.
        // post 42 sends "42".
        StatisticsReporter.report(
                "personal_page",
                "feed_post_show",
                JsonBuilder.create()
                        .put("subject_id",
                                model.isRing() ?
                                        model.getRingId() : String.valueOf(model.getPostId()))
                        .getParams()
        );
        MethodBeat.o(943);
    }

    private void bindSquareItem(BaseViewHolder record, final CommunitySquareModel model) {
        MethodBeat.i(944);
        if (record == null || model == null) {
            MethodBeat.o(944);
            return;
        }
        imgNumsContainer = record.getView(R.id.rl_img_nums);
        videoIcon = record.getView(R.id.img_video);
        coverImage = record.getView(R.id.img_cover);
        userIcon = record.getView(R.id.img_user_icon);
        imgNumText = record.getView(R.id.tv_img_num);
        contentText = record.getView(R.id.tv_content);
        userNameText = record.getView(R.id.tv_user_name);
        appreciatesText = record.getView(R.id.tv_appreciates);
        newIcon = record.getView(R.id.img_new_icon);
        rootView = record.getView(R.id.rl_root_view);
        footerView = record.getView(R.id.view_footer);

        topicText = record.getView(R.id.tv_topic);
        tagView = record.getView(R.id.ll_tag_community);
        coverContainer = record.getView(R.id.rl_img_cover);
        watchTimesText = record.getView(R.id.tv_watch_times);
        watchTimesIcon = record.getView(R.id.iv_watch_times);
        // Sets the cover box to half the content width with a clamped aspect ratio and loads the
        // image at that size.
        bindCoverSize(coverContainer, coverImage, model);

        bindWatchTimes(watchTimesIcon, watchTimesText, model, false);

        // Forced visible on every square row so a reused holder always shows its footer.
        footerView.setVisibility(View.VISIBLE);

        // A genre of 1 or less hides the video icon and shows the picture count only when there is
        // more than one picture; any higher genre shows the video icon and clears and hides the
        // count.
        if (1 >= model.getGenre()) {
            if (model.getPicCount() > 1) {
                if (imgNumsContainer != null) {
                    imgNumsContainer.setVisibility(View.VISIBLE);
                }

                if (imgNumText != null) {
                    // showPicCount writes to the imgNumText field assigned above, so it has to run
                    // after those lookups.
                    showPicCount(model.getPicCount());
                }
            } else {
                if (imgNumsContainer != null) {
                    imgNumText.setText("");
                    imgNumsContainer.setVisibility(View.GONE);
                }
            }
            videoIcon.setVisibility(View.GONE);
        } else {
            videoIcon.setVisibility(View.VISIBLE);
            if (imgNumsContainer != null) {
                imgNumText.setText("");
                imgNumsContainer.setVisibility(View.GONE);
            }
        }
        bindUserIcon(userIcon, model);
        if (userIcon != null) {
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodBeat.i(936);
                    // The post id must be positive for the tap to act; the member id is then
                    // passed on as a string.
                    if (model != null && model.getPostId() > 0) {
                        openUserHome("" + model.getMemberId());
                    }
                    MethodBeat.o(936);
                }
            });
        }

        // An empty title clears and hides the content text so a reused row shows no earlier title.
        if (!TextUtils.isEmpty(model.getTitle())) {
            if (contentText != null) {
                contentText.setText(model.getTitle());
            }
            contentText.setVisibility(View.VISIBLE);
        } else {

            contentText.setText("");
            contentText.setVisibility(View.GONE);
        }
        bindUserName(userNameText, model);

        // The tag shows the topic name and is hidden when that name is empty.
        if (!TextUtils.isEmpty(model.getTopicName())) {
            if (tagView != null) {
                tagView.setTag(model.getTopicName());
                tagView.setVisibility(View.VISIBLE);
            }
        } else {
            if (tagView != null) {
                tagView.setVisibility(View.GONE);
            }
        }


        if (userNameText != null) {
            userNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodBeat.i(937);
                    if (model != null && model.getPostId() > 0) {
                        openUserHome("" + model.getMemberId());
                    }
                    MethodBeat.o(937);
                }
            });
        }

        // A positive reward count shows the formatted count together with the new icon; zero or
        // less hides both.
        if (model.getRewardCoins() > 0) {
            if (appreciatesText != null) {
                appreciatesText.setText(FormatUtils.formatCountCn(model.getRewardCoins()));
                appreciatesText.setVisibility(View.VISIBLE);
            }

            if (newIcon != null) {
                newIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (appreciatesText != null) {
                appreciatesText.setVisibility(View.GONE);
            }

            if (newIcon != null) {
                newIcon.setVisibility(View.GONE);
            }
        }

        //显示Topic
        if (model.isAwardEnabled()) {
            // The top topic is shown only when awards are enabled and the text is non-empty; both
            // other cases clear and hide it, so no stale topic survives reuse.
            if (!TextUtils.isEmpty(model.getTopTopic())) {
                topicText.setText(model.getTopTopic());
                topicText.setVisibility(View.VISIBLE);
            } else {
                topicText.setText("");
                topicText.setVisibility(View.GONE);
            }
        } else {
            topicText.setText("");
            topicText.setVisibility(View.GONE);
        }

        // Row taps are throttled and need a positive post id before reaching dispatchHolderClick.
        rootView.setOnClickListener(new HolderClickListener(record, model));
        MethodBeat.o(944);
    }

    /**
     * An empty nickname clears the text rather than leaving the previous row's name.
     */
    private void bindUserName(TextView userNameText, CommunitySquareModel model) {
        MethodBeat.i(945);
        if (!TextUtils.isEmpty(model.getNickname())) {
            if (userNameText != null) {
                userNameText.setText(model.getNickname());
            }
        } else {
            if (userNameText != null) {
                userNameText.setText("");
            }
        }
        MethodBeat.o(945);
    }

    /**
     * The avatar URL is taken from getBio(); empty gives the default avatar, otherwise it loads
     * with a placeholder and falls back to the default on error.
     */
    private void bindUserIcon(ShowCircleImageView userIcon, CommunitySquareModel model) {
        MethodBeat.i(946);
        if (TextUtils.isEmpty(model.getBio())) {
            if (userIcon != null) {
                userIcon.setImageResource(R.drawable.common_ic_avatar_default);
            }
        } else {
            if (userIcon != null) {
                userIcon.setError(R.drawable.common_ic_avatar_default)
                        .setPlaceHolder(R.drawable.common_ic_avatar_placeholder)
                        .setImage(model.getBio());
            }
        }
        MethodBeat.o(946);
    }

    /**
     * Width is half of the screen width less 36dp, height is width times the cover's height/width
     * ratio clamped to 0.75..1.6, default 1.3; e.g. a 1080px screen at density 3 gives
     * (1080-108)/2 = 486 wide, and a 600x900 cover gives ratio 1.5, so 729 high.
     */
    private void bindCoverSize(ViewGroup coverContainer,
                               NetworkImageView coverImage, CommunitySquareModel model) {
        MethodBeat.i(947);
        if (coverContainer == null || coverImage == null || model == null) {
            MethodBeat.o(947);
            return;
        }
        ViewGroup.LayoutParams params = coverContainer.getLayoutParams();
        int contentWith = ScreenUtil.getScreenWidth(CommunityApplication.getInstance()) - ScreenUtil.dip2px(36.0f);
        int imgWith = contentWith / 2;

        //图片大小矩形设置
        params.width = imgWith;
        float assumeRatio = 1.3f;

        // A null or non-numeric size throws and is caught, keeping 1.3; a zero or negative size
        // also keeps 1.3, e.g. 486 wide becomes 631 high.
        try {
            float postW = Integer.parseInt(model.getCoverWidth());
            float postH = Integer.parseInt(model.getCoverHeight());
            if (postW > 0 && postH > 0) {
                assumeRatio = postH / postW;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clamping keeps extreme covers in range: 400x1000 gives 2.5, cut to 1.6, so 486 wide
        // becomes 777 high.
        if (assumeRatio > 1.6f) {
            assumeRatio = 1.6f;
        } else if (assumeRatio < 0.75f) {
            assumeRatio = 0.75f;
        }
        int imgHeight = (int) (assumeRatio * imgWith);
        params.height = imgHeight;
        coverContainer.setLayoutParams(params);
        if (!TextUtils.isEmpty(model.getCoverPic())) {
            if (coverImage != null) {
                coverImage.setPlaceHolder(R.drawable.munity_default_logo_bg)
                        .setError(R.drawable.munity_default_logo_bg)
                        .setImageWidthAndHeight(imgWith, imgHeight)
                        .setImage(model.getCoverPic());
            }
        } else {
            if (coverImage != null) {
                coverImage.setImageResource(R.drawable.munity_default_logo_bg);
            }
        }
        MethodBeat.o(947);
    }

    /**
     * Any null view or model returns with nothing changed; otherwise both views are shown or
     * hidden together.
     */
    private void bindWatchTimes(ImageView watchTimesIcon, TextView watchTimesText,
                                CommunitySquareModel model, boolean show) {
        MethodBeat.i(948);
        if (watchTimesIcon == null || watchTimesText == null || model == null) {
            MethodBeat.o(948);
            return;
        }
        if (show) {
            if (model.getViewCount() > 0) {
                // The count is formatted by formatCountWan and the colour span from
                // ColorSpanProvider covers the whole text.
                SpannableStringBuilder wtimesText =
                        new SpannableStringBuilder(FormatUtils.formatCountWan(model.getViewCount()));
                wtimesText.setSpan(ColorSpanProvider.getInstance(mContext).getSpan(), 0, wtimesText.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                watchTimesText.setText(wtimesText);

                watchTimesIcon.setVisibility(View.VISIBLE);
                watchTimesText.setVisibility(View.VISIBLE);
            } else {
                watchTimesIcon.setVisibility(View.GONE);
                watchTimesText.setVisibility(View.GONE);
            }
        } else {
            watchTimesIcon.setVisibility(View.GONE);
            watchTimesText.setVisibility(View.GONE);
        }

        MethodBeat.o(948);
    }

    /**
     * 包含的图片数字
     *
     * @param picCount 个数
     */
    public void showPicCount(int picCount) {
        // Formats the munity_pic_count string with the count and colours all of it; this does
        // nothing when imgNumText is null, which happens before any square row has been bound.
        MethodBeat.i(949);
        if (imgNumText != null) {
            String text = CommunityApplication.getInstance().getResources()
                    .getString(R.string.munity_pic_count, picCount);
            SpannableStringBuilder titleText = new SpannableStringBuilder(text);
            titleText.setSpan(ColorSpanProvider.getInstance(mContext).getSpan(), 0, titleText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            imgNumText.setText(titleText);
        }
        MethodBeat.o(949);
    }

    /**
     * Replaces any earlier listener; passing null stops click delivery.
     */
    public void setClickListener(ModelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void convert(BaseViewHolder helper, RecyclerBaseModel item) {
        MethodBeat.i(950);
        if (item == null) {
            MethodBeat.o(950);
            return;
        }
        Log2.log(TAG, "convert: " + item.getItemType());
        // Dispatch uses the holder's view type, while only the item's own type is logged; any type
        // other than 1, 3 and 5 binds nothing.
        switch (helper.getItemViewType()) {
            case 1:  //处理社区帖子feed
                bindSquareItem(helper, item.getSquareModel());
                break;
            case 3:
                bindAdItem(helper, item.getSquareModel());
                break;
            case 5:  //其他用户的视频
                bindUserVideoItem(helper, item.getSquareModel());
                break;
        }
        MethodBeat.o(950);
    }

    /**
     * The holder argument is not used; the effect is the same as notifyClick.
     */
    public void dispatchHolderClick(CommunitySquareModel squareModel, BaseViewHolder holder) {
        MethodBeat.i(951);
        if (clickListener != null) {
            clickListener.onModelClick(squareModel);
        }
        MethodBeat.o(951);
    }

    public interface ModelClickListener {
        void onModelClick(CommunitySquareModel squareModel);
    }

    /**
     * Builds a bundle with member_id and, when set, arg_source, then routes to /video/user_home
     * with the adapter's context.
     */
    private void openUserHome(String memberId) {
        MethodBeat.i(952);
        // When checkLogin returns true the method returns without navigating.
        if (UserUtils.checkLogin(BaseApplication.getInstance())) {
            MethodBeat.o(952);
            return;
        }
        // An empty member id or a null context also skips navigation.
        if (!TextUtils.isEmpty(memberId) && mContext != null) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", memberId);
            if (!TextUtils.isEmpty(sourceTag)) {
                bundle.putString("arg_source", sourceTag);
            }
            Router.build("/video/user_home").with(bundle).go(mContext);
        }
        MethodBeat.o(952);
    }

    /**
     * Holds the holder and model of one square row so a tap can pass that model to
     * dispatchHolderClick.
     */
    public class HolderClickListener implements View.OnClickListener {
        private BaseViewHolder holder;
        private CommunitySquareModel model;

        public HolderClickListener(BaseViewHolder holder,
                                   CommunitySquareModel model) {
            this.holder = holder;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            MethodBeat.i(938);
            // Taps that ClickThrottle reports as too fast are ignored.
            if (ClickThrottle.isFastClick()) {
                MethodBeat.o(938);
                return;
            }
            if (model != null && model.getPostId() > 0) {
                forwardClick(model);
            }
            MethodBeat.o(938);
        }

        private void forwardClick(CommunitySquareModel model) {
            MethodBeat.i(939);
            dispatchHolderClick(model, holder);
            MethodBeat.o(939);
        }
    }
}
