/*
 * Binds one comment model to a row and handles taps on its avatar. For style 1, bind shows a
 * placeholder block. For other styles it fills the avatar, name, relative time, content and nested
 * reply list from the model's comment item. The model is kept so that onClick can open the
 * author's home page through the router, passing the member id and a source value.
 */
package com.fenlano.bumblebee.video.comment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.framework.core.utils.DateUtils;
import com.norvarel.framework.router.Router;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.comment.contract.CommentReplyListener;
import com.fenlano.bumblebee.video.comment.model.CommentItemModel;
import com.fenlano.bumblebee.video.comment.model.CommentModel;
import com.fenlano.bumblebee.video.comment.widgets.ReplayListView;

import java.util.Date;

public class CommentViewHolder extends BaseCommentViewHolder implements View.OnClickListener {

    /**
     * Set by bind and read by onClick; a null model leaves the previous one in place.
     */
    private CommentModel comment;
    private Context context;
    private CommentReplyListener listener;
    private String pageSource;

    public NetworkImageView avatarView;
    public TextView nameView;
    public TextView contentView;
    public TextView timeView;

    private ReplayListView replyList;
    private LinearLayout emptyView;
    private RelativeLayout contentContainer;
    private TextView replyView;


    public CommentViewHolder(View itemView, String pageSource, Context context, CommentReplyListener replyListener) {
        super(itemView);
        MethodBeat.i(435);
        listener = replyListener;
        this.context = context;
        this.pageSource = pageSource;
        avatarView = itemView.findViewById(R.id.imv_munity_avtor);
        nameView = itemView.findViewById(R.id.tv_name_munity_comment);
        contentView =  itemView.findViewById(R.id.tv_content_munity_comment);
        timeView =  itemView.findViewById(R.id.tv_time_munity_comment);
        replyList =  itemView.findViewById(R.id.rp_list);
        // The page source is given to the reply list once here, not on each bind.
        replyList.setPageSource(this.pageSource);
        emptyView =  itemView.findViewById(R.id.ll_empty);
        contentContainer =  itemView.findViewById(R.id.rl_content);
        replyView =  itemView.findViewById(R.id.tv_replay);

        avatarView.setOnClickListener(this);
        replyView.setOnClickListener(this);
        contentView.setOnClickListener(this);
        MethodBeat.o(435);
    }

    /**
     * Returns without routing when UserUtils.checkLogin returns true or the member id is null or
     * empty; otherwise the id and source go in a Bundle to the user home route.
     */
    private void navigateToUser(String member_id,String source) {
        MethodBeat.i(436);
        if (UserUtils.checkLogin(context)) {
            MethodBeat.o(436);
            return;
        }

        if (!android.text.TextUtils.isEmpty(member_id)) {
            Bundle arguments = new Bundle();
            arguments.putString("member_id", member_id);
            arguments.putString("arg_source",source);
            Router.build("/video/user_home").with(arguments).go(context);
        }
        MethodBeat.o(436);
    }

    @Override
    public void bind(CommentModel model) {
        MethodBeat.i(437);
        if (model == null) {
            MethodBeat.o(437);
            return;
        }
        comment = model;
        // Style 1 marks the placeholder row that CommentRequest builds for a failed or empty first
        // page; it has no comment item, so only the empty block is shown.
        if (model.getStyle() == 1) {
            emptyView.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
        } else {
            CommentItemModel commentModel = model.getCommentItemModel();
            // A model that is not a placeholder but has no comment item returns here, leaving the
            // row's views as they were.
            if (commentModel == null) {
                MethodBeat.o(437);
                return;
            }
            emptyView.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);

            avatarView.setError(R.drawable.common_ic_avatar_default).setPlaceHolder(R.drawable.common_ic_avatar_placeholder)
                    .setImage(commentModel.getAvatar());

            nameView.setText(commentModel.getNickName());
            // createTime is treated as seconds and scaled to milliseconds for Date, so 1,600
            // becomes 1,600,000; the long literal keeps the product in long arithmetic.
            timeView.setText(DateUtils.formatInterval(new Date(), new Date(commentModel.getCreateTime() * 1000l)));

            // The nested reply list is shown only when the model has at least one reply, and it is
            // then given the model and the reply listener.
            if (model.getReplyList() == null || model.getReplyList().size() == 0) {
                replyList.setVisibility(View.GONE);
            } else {
                replyList.setVisibility(View.VISIBLE);
                replyList.setComment(model, listener);
            }
            CommentItemModel replykModel = model.getReply();
            // Style 0 rows, and any row without a reply item, show only the content. Other styles,
            // such as the style 2 that CommentRequest gives detail replies, append the replied
            // user's name in a grey font tag and that reply's text after a double slash.
            if (model.getStyle() == 0 || replykModel == null) {
                contentView.setText(commentModel.getContent());
            } else {
                String content = commentModel.getContent() + "//" + "<font color=#999999>@" + replykModel.getNickName() + "</font>:" + replykModel.getContent();
                contentView.setText(content);
            }
        }
        MethodBeat.o(437);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(438);
        if (v.getId() == R.id.imv_munity_avtor) {
            // Only avatar taps act, and only after bind has stored a model with a comment item.
            if (comment != null && comment.getCommentItemModel() != null) {
                navigateToUser(comment.getCommentItemModel().getMemberId(),"5");
            }
        } else if (v.getId() == R.id.tv_replay) {
            // Reply and content taps are not handled.
        } else if (v.getId() == R.id.tv_content_munity_comment) {
        }
        MethodBeat.o(438);
    }

}
