/*
 * Draws a row of overlapping round avatars from a list of BaseMemberModel items, shifting each
 * NetworkImageView right by step pixels from the one before, with an optional more icon after the
 * last shown avatar. Size, step, maxSize and showMore are read only when setData rebuilds the
 * children, so the setters take effect on the next setData call.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.model.BaseMemberModel;

import java.util.List;

/**
 * 视频社区用户头像列表类
 */

public class CommunityPhotosView<T extends BaseMemberModel> extends RelativeLayout {

    int maxSize = 5;
    private List<T> avatarList;
    private boolean showMore = true;
    private int iconSize;
    private int step;
    private float overlap;
    private int roundingRadius;

    public CommunityPhotosView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityPhotosView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(810);
        iconSize = ScreenUtil.dp2px(getContext(), 24.0F);
        //步长
        step = 2 * iconSize / 3;
        overlap = 2.0f * step;
        roundingRadius = ScreenUtil.dp2px(12.0F);
        MethodBeat.o(810);
    }

    public List<T> getAvatarList() {
        return avatarList;
    }

    public int getIconSize() {
        return iconSize;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setData(List<T> list) {
        MethodBeat.i(811);
        removeAllViews();
        // A null list clears the row but keeps the previous avatarList.
        if (list == null) {
            MethodBeat.o(811);
            return;
        }
        // avatarList keeps the full list even when fewer items are drawn.
        this.avatarList = list;
        NetworkImageView more = null;
        // For example, with maxSize 5 and 8 items, avatars sit at offsets 0 to 4*step and the more
        // icon at 5*step; with exactly 5 items no more icon appears. maxSize must not be negative,
        // because subList would throw.
        if (list.size() > maxSize) {
            List<T> items = list.subList(0, maxSize);
            if (showMore) {
                //最后一个是more,放更多
                more = new NetworkImageView(getContext());
                more.setImageWidthAndHeight(iconSize, iconSize);
                more.setImage(R.mipmap.munity_detail_avtor_more);
            }
            list = items;
        }
        for (int idx = 0; idx < list.size(); idx++) {
            NetworkImageView imageView = new NetworkImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
            layoutParams.leftMargin = step * idx;
            // In a RelativeLayout, later children draw over earlier ones, so each avatar overlaps
            // the previous one and the more icon sits on top.
            addView(imageView, layoutParams);
            imageView.setImageWidthAndHeight(iconSize, iconSize);
            imageView.asCircle()
                    .setError(R.mipmap.common_ic_avatar_default)
                    .setPlaceHolder(R.mipmap.common_ic_avatar_placeholder)
                    .setRoundingRadius(roundingRadius)
                    .setImage(list.get(idx).getAvatar());
            imageView.setBorder(ScreenUtil.dp2px(1.0F), getResources().getColor(R.color.color_F5F5F5));
        }
        //显示更多
        if (more != null) {
            LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
            layoutParams.leftMargin = step * maxSize;
            addView(more, layoutParams);
        }
        MethodBeat.o(811);
    }
}
