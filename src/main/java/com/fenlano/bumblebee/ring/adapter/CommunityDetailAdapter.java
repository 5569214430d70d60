/*
 * Binds a staggered two-column list that mixes posts (view type 0) and ads (view type 1).
 * loadAdsInList goes through the list, removing ad slots in ad-free mode and requesting an ad for
 * each of the others. Each loaded ad is stored on its model and that row is redrawn. An ad row
 * with no ad yet is collapsed and requests again when bound. Post cells get sized covers, like
 * counts and click hooks, and each bind sends a show report that uses the category and statPage
 * values set beforehand.
 */
package com.fenlano.bumblebee.ring.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iclicash.advlib.core.IMultiAdObject;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.round.RoundCornersTransformation;
import com.fenlano.bumblebee.common.utils.InciteAdHelper;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.fenlano.bumblebee.video.utils.FormatUtils;

import java.util.Iterator;
import java.util.List;

public class CommunityDetailAdapter extends BaseMultiItemQuickAdapter<CommunityDetailModel, BaseViewHolder> {

    /**
     * A non-empty category makes post shows report the category-list event with this name; null or
     * empty falls back to the generic feed event.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    private String category;

    /**
     * Page name sent with every post show report; it stays null unless setStatPage is called
     * before rows are bound.
     */
    private String statPage;

    public void setStatPage(String statPage) {
        this.statPage = statPage;
    }

    public CommunityDetailAdapter(@Nullable List<CommunityDetailModel> data) {
        super(data);
        // 0: 帖子, 1: 广告
        addItemType(0, R.layout.view_hot_item);
        addItemType(1, R.layout.ring_item_feed_cpc);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityDetailModel item) {
        // Null items are left unbound, and so is any view type other than 0 or 1, because the
        // switch has no default.
        if (item == null) return;
        switch (helper.getItemViewType()) {
            case 1:
                bindAdItem(helper, item);
                break;
            case 0:
                bindPostItem(helper, item);
                break;
        }
    }

    /**
     * 全部帖子 加载广告
     */
    public void loadAdsInList(List<CommunityDetailModel> dataList) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        // Locking on the list object itself only guards this loop against other code that also
        // synchronizes on the same list.
        synchronized (dataList) {
            Iterator<CommunityDetailModel> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                CommunityDetailModel dataModel = iterator.next();
                // Only entries with content type 1 are ad slots; posts and null entries are
                // skipped untouched.
                if (dataModel == null || dataModel.getContentType() != 1) {
                    continue;
                }
                // In ad-free mode the slot is removed through the iterator, which avoids a
                // ConcurrentModificationException during the loop; otherwise its ad is requested.
                if (UserUtils.isAdPure()) {
                    iterator.remove();
                    continue;
                }
                loadFeedAd(dataModel);
            }
        }
    }

    /**
     * 请求广告
     */
    private void loadFeedAd(CommunityDetailModel dataModel) {
        InciteAdHelper.loadAd(dataModel.getAdId(), new InciteAdHelper.AdLoadCallback() {
            @Override
            public void onAdLoaded(IMultiAdObject iMultiAdObject) {
                // The callback keeps a reference to the model, so the ad lands on the right entry;
                // its row position is its current index in mData plus the header count, e.g. two
                // headers and index 3 redraw position 5.
                if (iMultiAdObject != null) {
                    dataModel.setAdObject(iMultiAdObject);
                    notifyItemChanged(getHeaderLayoutCount() + mData.indexOf(dataModel));
                    Log.d(TAG, "onADLoaded: " + dataModel.getAdId());
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // A failure is only logged; the model keeps no ad object, so the next bind of that
                // row requests again.
                Log.d(TAG, "onAdFailed: " + errorMsg);
            }
        });
    }


    /**
     * 绑定广告位数据
     */
    private void bindAdItem(BaseViewHolder helper, CommunityDetailModel item) {
        if (helper == null || helper.itemView == null || helper.itemView.getContext() == null) {
            return;
        }
        FrameLayout container = (FrameLayout) helper.getView(R.id.rl_community_adbanner);
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) container.getLayoutParams();
        IMultiAdObject adData = item.getAdObject();
        // With no ad loaded, the container is shrunk to 0×0 so the slot takes no space, and a
        // request is sent whose success callback redraws this row.
        if (adData == null) {
            loadFeedAd(item);
            params.width = 0;
            params.height = 0;
            container.setLayoutParams(params);
            return;
        }
        // The width is half the screen after 12dp is taken off, e.g. a 1080px screen at 3x density
        // gives (1080 - 36) / 2 = 522px wide and (int)(1.4 × 522) = 730px tall, the same size as a
        // post cell.
        int adWidth = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(12)) / 2;
        int adHeight = (int) (1.4f * adWidth);
        params.width = adWidth;
        params.height = adHeight;
        int leftPadding = ScreenUtil.dp2px(12);
        int bottomPadding = ScreenUtil.dp2px(12);
        params.leftMargin = leftPadding;
        params.bottomMargin = bottomPadding;

        container.setLayoutParams(params);

        adData.bindView(container, new IMultiAdObject.ADEventListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdFailed(String errorMsg) {
            }

            @Override
            public void onADExposed() {
            }

        });
        Log.d(TAG, "bindAdData: " + item.getAdId());
    }


    private void bindPostItem(BaseViewHolder holder, CommunityDetailModel item) {
        // The like count goes through FormatUtils.formatCountWan, the like icon's selected state
        // follows item.isLike, and taps on the count and the icon go to the adapter's child-click
        // listener.
        layoutPostCover((ViewGroup) holder.getView(R.id.rl_root), (NetworkImageView) holder.getView(R.id.imv_cover), item);
        holder.setText(R.id.tv_num, FormatUtils.formatCountWan(item.getLikeCounts()));
        ImageView imvPrase = (ImageView) holder.getView(R.id.imv_prase);
        imvPrase.setSelected(item.isLike);
        holder.addOnClickListener(R.id.tv_num);
        holder.addOnClickListener(R.id.imv_prase);
        // This runs on every bind, so a post that scrolls back into view is reported again.
        reportPostShow(item);
    }

    /**
     * 上报帖子展示数据
     */
    private void reportPostShow(CommunityDetailModel item) {
        if (!TextUtils.isEmpty(category)) {
            StatisticsReporter.reportShow(statPage, "ring_category_post_list_show", JsonBuilder
                    .create()
                    .put("subject_id", item.getRingId())//帖子id
                    .put("type", category)//分类名称
                    .getParams());
        } else {
            StatisticsReporter.reportShow(statPage, "feed_post_show", JsonBuilder
                    .create()
                    .put("subject_id", item.getRingId())//帖子id
                    .getParams());
        }
    }

    /**
     * 绑定图片
     */
    private void layoutPostCover(ViewGroup rlRoot, NetworkImageView imvCover, CommunityDetailModel model) {
        if (rlRoot == null || imvCover == null || model == null) return;
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) rlRoot.getLayoutParams();
        int itemWidth = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(12)) / 2;
        params.width = itemWidth;
        int leftPadding = ScreenUtil.dp2px(12);
        int bottomPadding = ScreenUtil.dp2px(12);
        params.leftMargin = leftPadding;
        params.bottomMargin = bottomPadding;


        float coverWidth = 0;
        float coverHeight = 0;
        final float ratio_normal = 1.3f;//默认比例
        float ratio = ratio_normal;//默认比例
        try {
            coverWidth = model.getCoverWidth();
            coverHeight = model.getCoverHeight();
            if (coverWidth > 0 && coverHeight > 0) {
                ratio = coverHeight / coverWidth;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cell height is always 1.4 times its width, whatever size the cover reports.
        params.height = (int) (1.4f * itemWidth);
        rlRoot.setLayoutParams(params);

        if (imvCover != null) {
            if (!TextUtils.isEmpty(model.getCoverPic())) {
                // Lower-casing makes the check case-insensitive, so a URL ending in ".GIF" also
                // switches the view to GIF mode.
                String coverPic = model.getCoverPic().toLowerCase();
                if (coverPic.endsWith(".gif")) {
                    imvCover.asGif();
                }
            }
            // The requested image size is the cell size minus the margins; with the 522×730
            // example and 36px margins that is 486×694.
            imvCover.setRoundingRadius(ScreenUtil.dp2px(8))
                    .setCornerType(RoundCornersTransformation.CornerType.ALL)
                    //占位图
                    .setPlaceHolder(R.drawable.munity_default_logo_bg)
                    //失败图
                    .setError(R.drawable.munity_default_logo_bg)
                    .setImageWidthAndHeight(itemWidth - leftPadding, params.height - bottomPadding)
                    .setImage(model.getCoverPic());
        }
    }

}
