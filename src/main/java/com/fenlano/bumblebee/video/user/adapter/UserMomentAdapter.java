/*
 * Binds a multi-type RecyclerView list of community posts. Rows of type 1 and 2 share the moment
 * layout, and type 3 uses the message layout; the library picks the layout from each row's item
 * type. Each bind goes from convert to convertItem, which takes the row's CommunitySquareModel and
 * dispatches on the view type. The pageType string, set by the host, decides whether a moment row
 * shows a publish time or an avatar, and which report parameters are built. Every method brackets
 * its body with MethodBeat.i and MethodBeat.o using the same id, and each early return also calls
 * MethodBeat.o first.
 */
package com.fenlano.bumblebee.video.user.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.widgets.ShowCircleImageView;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.model.CommunitySquareModel;
import com.fenlano.bumblebee.video.main.model.RecyclerBaseModel;
import com.fenlano.bumblebee.video.user.widgets.CommunityUserMomentDetailView;
import com.fenlano.bumblebee.video.utils.FormatUtils;

import java.util.List;

public class UserMomentAdapter extends BaseMultiItemQuickAdapter<RecyclerBaseModel, BaseViewHolder> {

    /**
     * Handed to each row's detail view on every bind, so a callback set later only reaches rows as
     * they are rebound.
     */
    private com.fenlano.bumblebee.video.user.widgets.CommunityUserMomentDetailView.ActionCallback actionCallback;
    /**
     * Compared with the literals in isMomentsUser, isMoments and isMomentsFeed. A null or other
     * value matches none of them, so moment rows take the avatar branch and buildReportUrl returns
     * an empty string.
     */
    private String pageType;
    private String fromId;

    public void setActionCallback(CommunityUserMomentDetailView.ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    /**
     * Registers the layout for each item type. Types 1 and 2 map to the same moment layout and
     * differ only in their type number.
     */
    public UserMomentAdapter(@Nullable List<RecyclerBaseModel> data) {
        super(data);
        MethodBeat.i(1393);
        addItemType(1, R.layout.munity_item_user_moment);
        addItemType(3, R.layout.munity_item_message_cpc);
        addItemType(2, R.layout.munity_item_user_moment);
        MethodBeat.o(1393);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecyclerBaseModel item) {
        MethodBeat.i(1401);
        convertItem(helper, item);
        MethodBeat.o(1401);
    }

    /**
     * Rows with a null holder, a null row or no square model are left unbound. Any view type other
     * than 1, 2 or 3 matches no case and is also left unbound.
     */
    protected void convertItem(BaseViewHolder helper, RecyclerBaseModel item) {
        MethodBeat.i(1394);
        if (helper == null || item == null) {
            MethodBeat.o(1394);
            return;
        }
        CommunitySquareModel squareModel = item.getSquareModel();
        if (squareModel == null) {
            MethodBeat.o(1394);
            return;
        }
        switch (helper.getItemViewType()) {
            case 1:
            case 2:
                bindUserMoment(helper, squareModel);
                break;
            case 3:
                bindDescription(helper, squareModel);
                break;
        }
        MethodBeat.o(1394);
    }

    private void bindDescription(BaseViewHolder helper, CommunitySquareModel item) {
        MethodBeat.i(1395);
        if (helper == null || item == null || helper.itemView == null) {
            MethodBeat.o(1395);
            return;
        }
        if (item != null && !TextUtils.isEmpty(item.getAdId())) {
        }
        MethodBeat.o(1395);
    }

    private void bindUserMoment(BaseViewHolder helper, CommunitySquareModel item) {
        MethodBeat.i(1396);
        TextView tvTime = helper.getView(R.id.tv_time);
        ShowCircleImageView ivUserAvatar = helper.getView(R.id.iv_user_avatar);
        CommunityUserMomentDetailView detailView = helper.getView(R.id.view_detail_state);
        // 用户动态页显示时间，其他页显示头像
        if (isMomentsUser()) {
            // A non-empty agreement shows the fixed text "现在" instead of a formatted creation
            // time.
            if (isNotEmpty(item.getAgreement())) {
                tvTime.setText("现在");
            } else {
                setTimeText(tvTime, item.getCreatedAt());
            }
            ivUserAvatar.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
        } else {
            // Outside the user moments page, the avatar image is loaded from getBio(), with
            // drawables for the error and loading states, and the time view is hidden.
            ivUserAvatar.setError(R.drawable.common_ic_avatar_default)
                    .setPlaceHolder(R.drawable.common_ic_avatar_placeholder)
                    .setImage(item.getBio());
            ivUserAvatar.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
        }

        // Views are recycled between rows, so the detail view is given the current model, pageType
        // and callback on every bind.
        detailView.setData(item, pageType);
        detailView.setActionCallback(actionCallback);
        // 注册子控件点击事件
        helper.addOnClickListener(R.id.ll_view_state_detail)
                .addOnClickListener(R.id.ll_root)
                .addOnClickListener(R.id.iv_user_avatar)
                .addOnClickListener(R.id.ll_nickname_container)
                .addOnClickListener(R.id.tv_content)
                .addOnClickListener(R.id.recycler_view_detail)
                .addOnClickListener(R.id.tv_reward_nums)
                .addOnClickListener(R.id.view_reply);
        trackExposure(item);
        MethodBeat.o(1396);
    }

    private void trackExposure(CommunitySquareModel item) {
        MethodBeat.i(1397);
        if (isNotEmpty(item.getAgreement())) {
            String.valueOf(item.getMemberId());
        } else {
            String.valueOf(item.getPostId());
            FormatUtils.getMediaTypeName(item.getGenre());
        }
        buildReportUrl();
        MethodBeat.o(1397);
    }

    /**
     * Returns the from and front_style pair for the first page type that matches, serialized by
     * FormatUtils.toJsonParams. For pageType "moments_feed" that is from "moments" with
     * front_style "moments_feed". When no type matches, the empty string set at the start is
     * returned.
     */
    private String buildReportUrl() {
        MethodBeat.i(1398);
        String from = "";
        if (isMomentsUser()) {
            from = FormatUtils.toJsonParams(NameValueUtils.create()
                    .append("from", "user")
                    .append("front_style", "user_moments")
                    .build());

            MethodBeat.o(1398);
            return from;
        }

        if (isMoments()) {
            from = FormatUtils.toJsonParams(NameValueUtils.create()
                    .append("from", "moments")
                    .append("front_style", "moments")
                    .build());

            MethodBeat.o(1398);
            return from;
        }

        if (isMomentsFeed()) {
            from = FormatUtils.toJsonParams(NameValueUtils.create()
                    .append("from", "moments")
                    .append("front_style", "moments_feed")
                    .build());

            MethodBeat.o(1398);
            return from;
        }

        MethodBeat.o(1398);
        return from;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both count as empty here.
     */
    private boolean isNotEmpty(String str) {
        MethodBeat.i(1399);
        boolean notEmpty = !TextUtils.isEmpty(str);
        MethodBeat.o(1399);
        return notEmpty;
    }

    private boolean isMomentsUser() {
        MethodBeat.i(1390);
        // Calling equals on the literal keeps a null pageType from throwing, and a null pageType
        // reads as false.
        boolean result = "moments_user".equals(pageType);
        MethodBeat.o(1390);
        return result;
    }

    private boolean isMoments() {
        MethodBeat.i(1391);
        boolean result = "moments".equals(pageType);
        MethodBeat.o(1391);
        return result;
    }

    private boolean isMomentsFeed() {
        MethodBeat.i(1392);
        boolean result = "moments_feed".equals(pageType);
        MethodBeat.o(1392);
        return result;
    }

    /**
     * Formats createdAt with FormatUtils.formatPublishTime. When the text contains 日, every "日0"
     * and then every remaining 日 is removed. Everything from where the first 日 stood to the end is
     * then drawn at 10dp.
     */
    private void setTimeText(TextView textView, String createdAt) {
        MethodBeat.i(1400);
        String timeText = FormatUtils.formatPublishTime(createdAt);
        int index = timeText.indexOf("日");
        if (index != -1) {
            // For a formatted text "3日05", afterStr becomes "35" and index is 1, so only "5" gets
            // the smaller size.
            String afterStr = timeText.replace("日0", "").replace("日", "");
            SpannableStringBuilder ssb = new SpannableStringBuilder(afterStr);
            ssb.setSpan(new AbsoluteSizeSpan(ScreenUtil.dp2px(10.0F)), index, afterStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        } else {
            // Text without 日 is shown as formatted, with no size span.
            textView.setText(timeText);
        }
        MethodBeat.o(1400);
    }

}
