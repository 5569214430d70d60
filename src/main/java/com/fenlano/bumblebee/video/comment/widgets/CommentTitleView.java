/*
 * Shows one comment header with avatar, nickname, content and relative time from a
 * CommentItemModel. initView inflates the shared comment layout and hides the sections this header
 * does not use, and setData binds the model and keeps it. Avatar taps go through
 * CommentTitleClickListener to the author's home page. Taps on content, time or the reply view go
 * to the CommentReplyListener with that same model. Both handlers read the fields at tap time, so
 * setData and setOnItemChildClickListener may be called in either order.
 */
package com.fenlano.bumblebee.video.comment.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.framework.core.utils.TimeFormatUtils;
import com.norvarel.framework.multidown.tools.TextTools;
import com.norvarel.framework.router.Router;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.comment.listener.CommentReplyListener;
import com.fenlano.bumblebee.video.comment.model.CommentItemModel;

import java.util.Date;

public class CommentTitleView extends LinearLayout implements View.OnClickListener {
    public NetworkImageView avatarView;
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
    public TextView replyView;
    private CommentReplyListener itemClickListener;
    private CommentItemModel itemData;

    public CommentTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(470);
        initView();
        MethodBeat.o(470);
    }

    public CommentTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(471);
        initView();
        MethodBeat.o(471);
    }

    private void initView() {
        MethodBeat.i(472);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates with this view as the parent, so findViewById below can reach the inflated
        // children. The visibility calls then leave only the content row showing.
        inflater.inflate(R.layout.munity_view_comment_title_view, this);
        findViewById(R.id.ll_empty).setVisibility(View.GONE);
        findViewById(R.id.rp_list).setVisibility(View.GONE);
        findViewById(R.id.rl_content).setVisibility(View.VISIBLE);
        findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
        avatarView = findViewById(R.id.imv_munity_avtor);
        nameView = findViewById(R.id.tv_name_munity_comment);
        contentView = findViewById(R.id.tv_content_munity_comment);
        timeView = findViewById(R.id.tv_time_munity_comment);
        replyView = findViewById(R.id.tv_replay);
        avatarView.setOnClickListener(new CommentTitleClickListener(this));
        contentView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        replyView.setOnClickListener(this);
        MethodBeat.o(472);
    }

    /**
     * Does nothing until setData has stored a non-null model. The fixed source "5" is passed as
     * arg_source.
     */
    final void onAvatarClicked(View view) {
        MethodBeat.i(476);
        if (itemData != null) {
            openUserHome(itemData.getMemberId(), "5");
        }
        MethodBeat.o(476);
    }

    private void openUserHome(String memberId, String pageSource) {
        MethodBeat.i(473);
        // Skips routing when TextTools.isEmpty reports the id empty, so a comment without an
        // author id opens nothing.
        if (!TextTools.isEmpty(memberId)) {
            Bundle args = new Bundle();
            args.putString("member_id", memberId);
            args.putString("arg_source", pageSource);
            Router.build("/video/user_home")
                    .with(args)
                    .go(getContext());
        }
        MethodBeat.o(473);
    }

    public void setOnItemChildClickListener(CommentReplyListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(CommentItemModel itemData) {
        MethodBeat.i(474);
        // The model is stored even when it is null. A null model leaves the views unchanged, makes
        // avatar taps do nothing and passes null to the reply listener.
        this.itemData = itemData;
        if (itemData != null) {
            avatarView
                    .setError(R.drawable.common_ic_avatar_default)
                    .setPlaceHolder(R.drawable.common_ic_avatar_placeholder)
                    .setImage(itemData.getAvatar());
            nameView.setText(itemData.getNickName());
            contentView.setText(itemData.getContent());
            // createTime is in seconds, and multiplying by 1000 gives the milliseconds Date needs:
            // 1,700 s becomes 1,700,000 ms. formatTimeSpan measures that time against now.
            timeView.setText(TimeFormatUtils.formatTimeSpan(new Date(), new Date(itemData.getCreateTime() * 1000L)));
        }
        MethodBeat.o(474);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(475);
        if (itemClickListener != null) {
            itemClickListener.onItemChildClick(itemData);
        }
        MethodBeat.o(475);
    }
}
