/*
 * Shows ring categories as square grid cells, each with a name and a rounded cover sized to one
 * third of the usable screen width. Binding a cell lays it out, loads the remote cover or falls
 * back to a default drawable, and sends a show report with the category's id and name. Every bind
 * reports again, so a cell that scrolls back into view is counted each time.
 */
package com.fenlano.bumblebee.ring.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.round.RoundCornersTransformation;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.ring.model.RingCategoryModel;
import com.fenlano.bumblebee.video.R;

import java.util.List;

public class RingCategoryAdapter extends BaseQuickAdapter<RingCategoryModel, BaseViewHolder> {
    public RingCategoryAdapter(@Nullable List<RingCategoryModel> data) {
        super(R.layout.view_ring_category_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RingCategoryModel item) {
        // Null items are left unbound, so their recycled cells keep whatever they showed before.
        if (item == null) return;
        helper.setText(R.id.tv_name, item.getName());
        NetworkImageView imvCover = (NetworkImageView) helper.getView(R.id.imv_cover);
        layoutCoverImage((ViewGroup) helper.getView(R.id.rl_root), imvCover, item);
        reportCategoryShow(item);
    }

    /**
     * 上报分类展示埋点
     */
    private void reportCategoryShow(RingCategoryModel item) {
        // Unlike the post adapter, the page name here is fixed to "ring_category", and there is no
        // setter to change it.
        StatisticsReporter.reportShow("ring_category", "ring_category_show", JsonBuilder
                .create()
                .put("subject_id", item.getId())//分类id
                .put("type", item.getName())//分类名称
                .getParams());
    }

    private void layoutCoverImage(ViewGroup rlRoot, NetworkImageView imvCover, RingCategoryModel model) {
        if (rlRoot == null || imvCover == null || model == null) return;
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) rlRoot.getLayoutParams();
        int leftPadding = ScreenUtil.dp2px(8);
        // The cell width is a third of the screen after 20dp and two 8dp paddings are taken off,
        // e.g. a 1080px screen at 3x density gives (1080 - 60 - 48) / 3 = 324px; the height is set
        // to the same value, making the cell square.
        int itemWidth = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(20) - (leftPadding * 2)) / 3;
        params.width = itemWidth;
        int bottomPadding = ScreenUtil.dp2px(8);
        // Each cell gets an 8dp left and bottom margin, which is part of why two paddings are
        // subtracted from the width above.
        params.leftMargin = leftPadding;
        params.bottomMargin = bottomPadding;
        params.height = itemWidth;
        rlRoot.setLayoutParams(params);

        // With a URL, the cover is loaded at the square cell size with 6dp corners, and the
        // default drawable serves as placeholder and error image; with no URL, that drawable is
        // set directly.
        if (!TextUtils.isEmpty(model.getImageUrl())) {
            if (imvCover != null) {
                imvCover
                        .setRoundingRadius(ScreenUtil.dp2px(6))
                        .setCornerType(RoundCornersTransformation.CornerType.ALL)
                        //占位图
                        .setPlaceHolder(R.drawable.munity_default_logo_bg)
                        //失败图
                        .setError(R.drawable.munity_default_logo_bg)
                        .setImageWidthAndHeight(itemWidth, itemWidth)
                        .setImage(model.getImageUrl());
            }
        } else {

            if (imvCover != null) {
                imvCover
                        .setRoundingRadius(ScreenUtil.dp2px(6))
                        .setCornerType(RoundCornersTransformation.CornerType.ALL)
                        .setImageResource(R.drawable.munity_default_logo_bg);
            }
        }
    }
}
