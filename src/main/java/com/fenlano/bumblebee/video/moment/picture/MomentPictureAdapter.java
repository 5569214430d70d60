/*
 * Binds CommunityBaseMomentDetailModel entries to a picture cell in a BaseMultiItemQuickAdapter
 * list. convert casts each item and passes it to bindItem, which hands the nested detail of
 * view-type-0 rows to bindPicture. bindPicture sets the video icon's visibility and starts loading
 * the cover with one drawable as both placeholder and error image. resizeLayout then sizes the
 * outer RelativeLayout from the cover's aspect ratio and the detail's displayType.
 */
package com.fenlano.bumblebee.video.moment.picture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.moment.model.CommunityBaseMomentDetailModel;
import com.fenlano.bumblebee.video.moment.model.CommunityMomentDetailModel;

import java.util.List;

public class MomentPictureAdapter extends BaseMultiItemQuickAdapter {

    /**
     * bindItem binds only view type 0, the value CommunityBaseMomentDetailModel.getItemType() always
     * returns.
     */
    public MomentPictureAdapter(List data) {
        super(data);
        MethodBeat.i(1081);
        // 图片条目
        addItemType(0, R.layout.munity_item_detail_state_picture);
        MethodBeat.o(1081);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MethodBeat.i(1085);
        // Any list element that is not a CommunityBaseMomentDetailModel throws ClassCastException
        // here.
        bindItem(helper, (CommunityBaseMomentDetailModel) item);
        MethodBeat.o(1085);
    }

    protected void bindItem(BaseViewHolder helper, CommunityBaseMomentDetailModel item) {
        MethodBeat.i(1082);
        if (helper == null || item == null) {
            MethodBeat.o(1082);
            return;
        }

        // Only view type 0 is handled. For other types, or when the detail is null, the holder's
        // views are left as they were last bound.
        switch (helper.getItemViewType()) {
            case 0:
                if (item.getDetail() != null) {
                    bindPicture(helper, item.getDetail());
                }
                break;
        }
        MethodBeat.o(1082);
    }
    
    private void bindPicture(BaseViewHolder helper, CommunityMomentDetailModel pictureModel) {
        MethodBeat.i(1083);
        RelativeLayout rl_content = helper.getView(R.id.rl_root);
        NetworkImageView iv_picture = helper.getView(R.id.iv_picture);
        ImageView iv_video = helper.getView(R.id.iv_video);

        // Example: kind 2 with postId 15 shows the icon, while kind 2 with the default postId -1,
        // or kind 1 with any id, hides it.
        if (pictureModel.getKind() > 1 && pictureModel.getPostId() > 0) {
            // 展示视频icon
            iv_video.setVisibility(View.VISIBLE);
        } else {
            // 隐藏视频icon
            iv_video.setVisibility(View.GONE);
        }

        iv_picture.setPlaceHolder(R.drawable.munity_default_logo_bg)
                .setError(R.drawable.munity_default_logo_bg)
                .setImage(pictureModel.getCoverPic());

        // 动态条目布局调整
        resizeLayout(rl_content, iv_picture, pictureModel);
        MethodBeat.o(1083);
    }

    /**
     * 动态调整外层布局大小
     * 单图时，横图 w 224 h 168，竖图 w 166 h 224，其它情况 wh 192
     * 多图时等宽等高
     *
     * @param rl_content 外层布局
     */
    private void resizeLayout(RelativeLayout rl_content, ImageView iv_picture, CommunityMomentDetailModel pictureModel) {
        MethodBeat.i(1084);
        if (rl_content == null || iv_picture == null) {
            MethodBeat.o(1084);
            return;
        }

        // 图片描述比率
        float rate = 1;
        // rate is height divided by width. It stays 1 when either dimension is missing, not an
        // integer, or not positive. Example: 1080 wide and 720 high gives about 0.667.
        try {
            float width = Integer.parseInt(pictureModel.getCoverWidth());
            float height = Integer.parseInt(pictureModel.getCoverHeight());
            if (width > 0 && height > 0) {
                rate = height / width;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // 0.75 and 1.3333334 are 3/4 and 4/3 as height over width. Tracing: 0.667 is at most 0.75,
        // giving 224 by 168 dp; 720 by 1280 gives about 1.778, giving 166 by 224 dp; a square 1.0
        // falls between and gives 192 dp square. A ratio of exactly 0.75 takes the first branch.
        float rate_standard = 0.75f;
        float rate_standard_1 = 1.3333334f;

        ViewGroup.LayoutParams param = rl_content.getLayoutParams();
        if (pictureModel.displayType == 1) {
            if (rate <= rate_standard) {
                param.width = ScreenUtil.dp2px(224f);
                param.height = ScreenUtil.dp2px(168f);
            } else if (rate >= rate_standard_1) {
                param.width = ScreenUtil.dp2px(166f);
                param.height = ScreenUtil.dp2px(224f);
            } else {
                param.width = ScreenUtil.dp2px(192f);
                param.height = ScreenUtil.dp2px(192f);
            }
        } else {

            // Multi-image cells take the screen width less 87 dp, split into three equal squares.
            // Example: a 1080 px screen where 87 dp is 261 px gives (1080 - 261) / 3 = 273 px per
            // side.
            float width = (ScreenUtil.getScreenWidth(CommunityApplication.getInstance()) - ScreenUtil.dp2px(87f)) / 3;
            param.width = (int) width;
            param.height = (int) width;
        }

        MethodBeat.o(1084);
    }
}
