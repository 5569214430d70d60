/*
 * Binds community detail items of two view types: type 0 is a short-video post and type 1 an ad
 * slot. Post binding fills avatar, cover, counts, caption and ring button, registers clickable
 * child ids and reports a show event on each bind. Ad items are loaded lazily: preloadAds
 * schedules, for each ad model, a one-second delayed AdLoadConsumer that calls onAdDelay and then
 * refreshAd, which stores the loaded ad object and rebinds the row, or drops the item when loading
 * fails or ad-pure mode is on. Methods such as findItemView, refreshRing and updateRingDecorate
 * all act on the first visible item, and recycled rows are released from HostStateManager under
 * hostStateKey.
 */
package com.fenlano.bumblebee.video.detail.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.iclicash.advlib.core.IMultiAdObject;
import com.norvarel.open.qbase.videoplayer.QkVideoView;
import com.norvarel.platform.log.Log2;
import com.norvarel.qukan.hoststate.HostStateManager;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.InciteAdHelper;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.fenlano.bumblebee.video.utils.FormatUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class CommunityVideoAdapter extends CommunityBaseAdapter {
    /**
     * Key passed to HostStateManager.release on each recycle; setHostStateKey should be called
     * before rows are recycled.
     */
    private int hostStateKey;
    /**
     * Empty or null selects the recommend page types in resolvePageType; any other value selects
     * the detail types.
     */
    private String pageSource;
    private boolean canPlay;

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    private void logDebug(String msg) {
        MethodBeat.i(602);
        Log2.debug("CommunityVideoAdapter", msg);
        MethodBeat.o(602);
    }

    public void setHostStateKey(int hostStateKey) {
        this.hostStateKey = hostStateKey;
    }


    public CommunityVideoAdapter(@Nullable List<CommunityDetailModel> data) {
        super(data);
        MethodBeat.i(603);
        // These view type numbers must match the cases in convert; any other type is bound with
        // nothing.
        addItemType(0, R.layout.munity_adapter_short_sub);
        addItemType(1, R.layout.munity_adapter_detail_cpc);
        MethodBeat.o(603);
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public boolean hasVideoPlayer(int currentIndex) {
        MethodBeat.i(604);
        // Only direct children of the video container are checked, so a player nested deeper in
        // the container is not found; a negative index or a missing container gives false.
        if (currentIndex >= 0) {
            View view = getViewByPosition(currentIndex, R.id.rl_video_container);
            if (view != null && view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0, count = group.getChildCount(); i < count; i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof QkVideoView) {
                        MethodBeat.o(604);
                        return true;
                    }
                }
            }
        }
        MethodBeat.o(604);
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityDetailModel item) {
        MethodBeat.i(605);
        if (item == null) {
            MethodBeat.o(605);
            return;
        }
        logDebug("CommunityVideoSubAdapter convert type = " + helper.getItemViewType());
        switch (helper.getItemViewType()) {
            case 0:
                bindShortVideo(helper, item);
                break;
            case 1:
                bindAd(helper, item);
                break;
        }
        MethodBeat.o(605);
    }

    public void recycleHolder(@NonNull BaseViewHolder holder) {
        MethodBeat.i(606);
        // The holder's view is released from HostStateManager after the base recycling, using the
        // key set by setHostStateKey.
        super.onViewRecycled(holder);
        HostStateManager.getInstance().release(hostStateKey, holder.itemView);
        MethodBeat.o(606);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        MethodBeat.i(622);
        recycleHolder((BaseViewHolder) holder);
        MethodBeat.o(622);
    }

    private void bindAd(BaseViewHolder helper, CommunityDetailModel item) {
        MethodBeat.i(607);
        logDebug("******** bindAd before");
        if (helper == null || helper.itemView == null || helper.itemView.getContext() == null) {
            MethodBeat.o(607);
            return;
        }
        FrameLayout layout = helper.getView(R.id.rl_community_adbanner);

        IMultiAdObject adObject = item.getAdObject();
        // Until refreshAd stores an ad object this row binds empty; refreshAd's notifyItemChanged
        // rebinds it once the ad arrives.
        if (adObject == null) {
            MethodBeat.o(607);
            return;
        }

        adObject.bindView(layout, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {

            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdFailed(String reason) {
            }
        });
        Log.d(TAG, "bindAdData: " + item.getAdId());
        MethodBeat.o(607);
    }

    public void preloadAds(List<CommunityDetailModel> models) {
        MethodBeat.i(608);

        // A null or empty list schedules nothing, and only models with content type 1 get a
        // delayed load; each one gets its own subscription.
        if (models != null && models.size() > 0) {
            for (CommunityDetailModel model : models) {
                if (model == null)
                    continue;

                if (model.getContentType() == 1) {
                    Observable.just("").delay(1000, TimeUnit.MILLISECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new AdLoadConsumer(this, model));
                }
            }
        }

        MethodBeat.o(608);
    }

    final void onAdDelay(CommunityDetailModel model, String trigger) throws Exception {
        MethodBeat.i(623);

        refreshAd(model);

        MethodBeat.o(623);
    }

    private void refreshAd(CommunityDetailModel model) {
        MethodBeat.i(609);
        // In ad-pure mode the ad item is removed and the whole list is redrawn instead of loading.
        if (UserUtils.isAdPure()) {
            mData.remove(model);
            notifyDataSetChanged();
            MethodBeat.o(609);
            return;
        }
        InciteAdHelper.loadAd(model.getAdId(), new InciteAdHelper.AdLoadCallback() {
            @Override
            public void onAdLoaded(IMultiAdObject multiAdObject) {
                MethodBeat.i(600);
                // A null ad object leaves the model without an ad but still rebinds its row, which
                // then shows an empty ad slot.
                if (multiAdObject != null) {
                    model.setAdObject(multiAdObject);
                    Log.d(CommunityVideoAdapter.TAG, "onADLoaded: " + model.getAdId());
                }
                notifyItemChanged(mData.indexOf(model));
                MethodBeat.o(600);
            }

            @Override
            public void onAdFailed(String reason) {
                MethodBeat.i(601);
                Log.d(CommunityVideoAdapter.TAG, "onAdFailed: " + reason);
                // A failed load removes the ad item, and notifyDataSetChanged redraws everything
                // because positions after it shift.
                mData.remove(model);
                notifyDataSetChanged();

                MethodBeat.o(601);
            }

        });
        MethodBeat.o(609);
    }

    protected void bindShortVideo(BaseViewHolder helper, CommunityDetailModel item) {
        MethodBeat.i(610);
        // A post needs a post id or a ring id; with neither, the row keeps whatever the recycled
        // view last showed.
        if (item == null || (TextUtils.isEmpty(item.getId()) && TextUtils.isEmpty(item.getRingId()))) {
            MethodBeat.o(610);
            return;
        }
        NetworkImageView imv_avatar = helper.getView(R.id.imv_head_community_new);
        imv_avatar.setError(R.drawable.common_ic_avatar_default)
                .setPlaceHolder(R.drawable.common_ic_avatar_placeholder)
                .setImage(item.getAvatar());
        NetworkImageView imv_bg = helper.getView(R.id.imv_bg);
        imv_bg.setVisibility(View.VISIBLE);
        adjustImageScale(item, imv_bg);
        imv_bg.setImage(item.getCoverPic());
        // Ring posts show their like count and other posts their reward number; a count of zero or
        // less leaves the label empty.
        int likeCount = item.isRing() ? item.getLikeCounts() : item.getRewardNum();
        helper.setText(R.id.tv_like, likeCount > 0 ? FormatUtils.formatCountWan(likeCount) : "")
                .setText(R.id.tv_comment, item.getCommentCnt() == 0 ? "" : FormatUtils.formatCountWan(item.getCommentCnt()))
                .setText(R.id.tv_author_name, "@" + item.getNickname());
        if (hasValidTitle(item.getContent())) {
            helper.setText(R.id.tv_munity_content, item.getContent());
            helper.setVisible(R.id.tv_munity_content, true);
        } else {
            // With false, setGone hides the caption entirely when the title is empty or the
            // placeholder.
            helper.setGone(R.id.tv_munity_content, false);
        }
        // Hidden on every bind; updateRingDecorate can show it later for the current ring item.
        helper.setGone(R.id.group_ring_decorate, false);
        TextView text = helper.getView(R.id.tv_ring);
        Log2.debug("getType = " + item.getType());
        // Visibility of the ring button follows the type string "ring", not isRing(), which
        // chooses the counts and report ids.
        if ("ring".equals(item.getType())) {
            updateRingIcon(item.isSetAsRing(), text);
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_comment)
                .addOnClickListener(R.id.ll_tag_community)
                .addOnClickListener(R.id.tv_like)
                .addOnClickListener(R.id.tv_ring)
                .addOnClickListener(R.id.imv_head_community_new)
                .addOnClickListener(R.id.tv_ring_toast)
                .addOnClickListener(R.id.iv_ring_shape);

        // Runs on every bind, so a row rebound after scrolling back or after notifyItemChanged
        // reports a show again.
        reportShow(item);
        MethodBeat.o(610);
    }

    private void reportShow(CommunityDetailModel model) {
        MethodBeat.i(611);
        StatisticsReporter.report(resolvePageType(model),
                "detail_post_show", pageSource, JsonBuilder.create().put("subject_id", model.isRing() ? model.getRingId() : model.getId()).getParams());
        MethodBeat.o(611);
    }

    private String resolvePageType(CommunityDetailModel model) {
        MethodBeat.i(612);
        // For example, a ring post with an empty pageSource gives "ring_recommend", while a
        // non-ring post with pageSource "push" gives "video_detail".
        String type = model.isRing() ? (TextUtils.isEmpty(pageSource) ? "ring_recommend" : "ring_detail") :
                (TextUtils.isEmpty(pageSource) ? "video_recommend" : "video_detail");

        MethodBeat.o(612);
        return type;
    }

    private void updateRingIcon(boolean isVideoRing, TextView text) {
        MethodBeat.i(613);
        // Relies on tv_ring already having a top compound drawable (index 1); its bounds are
        // copied so the replacement keeps the same size.
        if (!isVideoRing) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ring_ic_ring_active);
            drawable.setBounds(text.getCompoundDrawables()[1].getBounds());
            text.setCompoundDrawables(null, drawable, null, null);
            text.setTextColor(Color.parseColor("#FFFBE54B"));
        } else {
            // mutate gives this view its own drawable state, so the white tint does not spread to
            // other users of the same drawable.
            text.getCompoundDrawables()[1].mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            text.setTextColor(Color.WHITE);
        }
        MethodBeat.o(613);
    }

    public void refreshRing() {
        MethodBeat.i(614);
        // Acts only on the first visible row; nothing changes when no row is visible or the row
        // has no tv_ring.
        if (getCurrentModel() != null && findItemView(R.id.tv_ring) != null)
            updateRingIcon(getCurrentModel().isSetAsRing(), (TextView) findItemView(R.id.tv_ring));
        MethodBeat.o(614);
    }

    public void updateRingDecorate(CommunityDetailConfig detailConfig) {
        MethodBeat.i(615);
        CommunityDetailModel model = getCurrentModel();
        // Applies only to ring posts with a config; the decoration shows when the config carries
        // toast text and is hidden otherwise.
        if (model != null && model.isRing() && detailConfig != null) {
            boolean containToast = !TextUtils.isEmpty(detailConfig.getRingToast());
            Group group = (Group) findItemView(R.id.group_ring_decorate);
            if (group != null) {
                if (containToast) {
                    TextView toast = (TextView) findItemView(R.id.tv_ring_toast);
                    if (toast != null) {
                        toast.setText(detailConfig.getRingToast());
                    }
                    group.setVisibility(View.VISIBLE);
                } else {
                    group.setVisibility(View.GONE);
                }
                // This check runs last, so a post already set as ring hides the decoration even
                // when toast text is present.
                if (model.isSetAsRing()) {
                    group.setVisibility(View.GONE);
                }
            }
        }
        MethodBeat.o(615);
    }

    private Pattern untitledPattern;

    private boolean hasValidTitle(String title) {
        MethodBeat.i(616);
        // Compiled lazily on the first call and reused for the adapter's lifetime.
        if (untitledPattern == null)
            untitledPattern = Pattern.compile("^[#]{0,2}无标题$");

        // Null or empty titles are invalid, as is the fixed placeholder text preceded by at most
        // two '#'; with three '#' the anchored pattern fails, so that title counts as valid.
        boolean match = !TextUtils.isEmpty(title) && !untitledPattern.matcher(title).find();
        MethodBeat.o(616);
        return match;
    }

    @Override
    public View findItemView(int resId) {
        MethodBeat.i(617);
        View view = null;
        // With no visible row this returns null without calling getViewByPosition.
        if (getFirstVisiblePosition() > -1) {
            view = getViewByPosition(getFirstVisiblePosition(), resId);

            MethodBeat.o(617);
            return view;
        }
        MethodBeat.o(617);
        return view;
    }


    @Override
    public ViewGroup getVideoContainer() {
        MethodBeat.i(618);
        View view = findItemView(R.id.rl_video_container);
        // Null when the view is missing or is not a ViewGroup.
        ViewGroup group = view != null && view instanceof ViewGroup ? (ViewGroup) view : null;
        MethodBeat.o(618);
        return group;
    }


    @Override
    public ViewGroup getRootView() {
        MethodBeat.i(619);
        View view = findItemView(R.id.rl_view);
        ViewGroup group = view != null && view instanceof ViewGroup ? (ViewGroup) view : null;
        MethodBeat.o(619);
        return group;
    }

    private void adjustImageScale(CommunityDetailModel item, ImageView imv) {
        MethodBeat.i(620);
        // Video dimensions win; cover dimensions are used only when a video dimension is zero.
        float imageWidth = item.getVideoWidth() == 0f ? item.getCoverWidth() : item.getVideoWidth();
        float imageHeight = item.getVideoHeight() == 0f ? item.getCoverHeight() : item.getVideoHeight();
        // An unmeasured 0x0 view gives NaN here, the comparison below is false, and known image
        // dimensions then lead to FIT_CENTER.
        float viewRatio = ((float) imv.getWidth()) / imv.getHeight();
        // For example, a 1080x1920 view (0.5625) and a 720x1280 image differ by 0, giving
        // CENTER_CROP; a 1280x720 image (1.78) differs by 1.21, giving FIT_CENTER.
        if (imageWidth != 0f && imageHeight != 0f && !(Math.abs(viewRatio - imageWidth / imageHeight) < 0.15f)) {
            imv.setAdjustViewBounds(true);
            imv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            // Also chosen when either image dimension is zero, since the aspect ratio is then
            // unknown.
            imv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        MethodBeat.o(620);
    }
}
