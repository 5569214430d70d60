/*
 * Renders a comment's replies as stacked text rows with an optional reply-count label. setComment
 * fills it from a CommentModel and keeps the model for openReplyDetail, which the label triggers
 * through ReplayNumClickListener. setReplies fills it from a bare list with smaller rows that
 * cannot be clicked. Both clear the old rows before adding new ones, and both show the label only
 * when the total exceeds three.
 */
package com.fenlano.bumblebee.video.comment.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.router.Router;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.emoji.view.EmojiTextView;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.comment.listener.CommentReplyListener;
import com.fenlano.bumblebee.video.comment.model.CommentItemModel;
import com.fenlano.bumblebee.video.comment.model.CommentModel;

import java.util.List;

public class ReplayListView extends LinearLayout {
    private TextView replyNumView;
    private LinearLayout contentLayout;
    private CommentModel comment;
    private CommentReplyListener itemClickListener;
    /**
     * Passed unchanged as arg_page_source when the detail page opens. It is null if setPageSource
     * was never called.
     */
    private String pageSource;

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public ReplayListView(Context context) {
        super(context);
        MethodBeat.i(477);
        initView();
        MethodBeat.o(477);
    }

    public ReplayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(478);
        initView();
        MethodBeat.o(478);
    }

    public ReplayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(479);
        initView();
        MethodBeat.o(479);
    }

    private void initView() {
        MethodBeat.i(480);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.munity_replay_view, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.munity_bg_replay);
        replyNumView = findViewById(R.id.tv_replay_num);
        contentLayout = findViewById(R.id.ll_replay_content);
        // Only the count label gets a listener here; each reply row gets its own in
        // createReplyView.
        replyNumView.setOnClickListener(new ReplayNumClickListener(this));
        MethodBeat.o(480);
    }

    final void openReplyDetail(View view) {
        MethodBeat.i(484);
        // A logged-out user is sent to the login screen, and the method returns there. Otherwise
        // the detail page opens only if setComment stored a comment that has a top-level item.
        if (!com.norvarel.open.qbase.account.ChannelHelper.isLoggedIn()) {
            Bundle args = new Bundle();
            args.putString("key_login_judge", "key_login_judge");
            Router.build("/app/LoginActivity")
                    .with(args).go(getContext());
            MethodBeat.o(484);
            return;
        }

        if (comment != null && comment.getCommentItemModel() != null) {
            Router.build("qkan://app/community_comment_detail")
                    .with("comment_id", comment.getCommentItemModel().getCommentId())
                    .with("post_id", comment.getCommentItemModel().getPostId())
                    .with("arg_page_source", pageSource)
                    .go(getContext());
        }
        MethodBeat.o(484);
    }

    public void setComment(CommentModel comment, CommentReplyListener itemClickListener) {
        MethodBeat.i(481);
        // The comment is stored before any checks. A null comment or an empty reply list then
        // returns before the listener is saved or the rows are rebuilt, so earlier rows stay as
        // they were.
        this.comment = comment;

        if (comment == null) {
            MethodBeat.o(481);
            return;
        }

        List<CommentModel> commentList = comment.getReplyList();

        if (commentList == null || commentList.size() == 0) {
            MethodBeat.o(481);
            return;
        }
        this.itemClickListener = itemClickListener;
        contentLayout.removeAllViews();
        // createReplyView returns null for entries without a comment item. Those entries are
        // skipped, so there can be fewer rows than list entries.
        for (int i = 0; i < commentList.size(); i++) {
            TextView view = createReplyView(commentList.get(i));
            if (view != null) {
                contentLayout.addView(view);
            }
        }
        // The label shows only when the total is above three. A total of 5 shows it with "5" put
        // into munity_replay_num, while a total of 3 hides it. The total comes from the model, not
        // from the number of rows added.
        if (comment.getTotalCount() > 3) {
            replyNumView.setVisibility(VISIBLE);
            String num = String.format(getResources().getString(R.string.munity_replay_num), "" + comment.getTotalCount());
            replyNumView.setText(num);
        } else {
            replyNumView.setVisibility(GONE);
        }

        MethodBeat.o(481);

    }

    /**
     * Does not set comment, so openReplyDetail keeps whatever setComment stored earlier. A null or
     * empty list, or a totalCount of zero or less, returns without any change.
     */
    public void setReplies(List<CommentModel> commentList, int totalCount, CommentReplyListener itemClickListener) {
        MethodBeat.i(482);

        if (commentList == null) {
            MethodBeat.o(482);
            return;
        }

        if (commentList.size() == 0 || totalCount <= 0) {
            MethodBeat.o(482);
            return;
        }
        this.itemClickListener = itemClickListener;
        contentLayout.removeAllViews();
        for (int i = 0; i < commentList.size(); i++) {
            TextView view = createReplyView(commentList.get(i));
            if (view != null) {
                // Replaces the 15 set in createReplyView with 14 for this smaller form.
                view.setTextSize(14f);
                contentLayout.addView(view);
            }
        }
        // The rows are made non-clickable, so their ReplayItemClickListener does not fire in this
        // mode. The block also gets 12 dp of padding on every side.
        if (contentLayout.getChildCount() > 0) {
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                if (contentLayout.getChildAt(i) != null) {
                    contentLayout.getChildAt(i).setClickable(false);
                }
            }
            contentLayout.setPadding(
                    ScreenUtil.dp2px(12f),
                    ScreenUtil.dp2px(12f),
                    ScreenUtil.dp2px(12f),
                    ScreenUtil.dp2px(12f));
        }
        if (totalCount > 3) {
            replyNumView.setVisibility(VISIBLE);
            String num = String.format(getResources().getString(R.string.munity_replay_num), "" + totalCount);
            replyNumView.setText(num);
        } else {
            replyNumView.setVisibility(GONE);
        }
        // Disables taps on the count label in this mode, whether the label is shown or hidden.
        replyNumView.setClickable(false);

        MethodBeat.o(482);
    }

    /**
     * Returns null for a null entry or one without a comment item. Otherwise the text is the
     * author name, then " 回复 " and the reply target's name when that name is not empty, then ": ",
     * each wrapped in #999999 font tags, followed by the plain content. For example, names A and B
     * with content hi give "A 回复 B: hi".
     */
    private TextView createReplyView(CommentModel replay) {
        MethodBeat.i(483);
        EmojiTextView view = null;
        if (replay == null || replay.getCommentItemModel() == null) {
            MethodBeat.o(483);
            return view;
        }
        CommentItemModel user = replay.getCommentItemModel();
        CommentItemModel reply = replay.getReply();
        view = new EmojiTextView(getContext());
        view.setTextSize(15);
        view.setTextColor(Color.parseColor("#2E3230"));
        String name = user.getNickName();
        String content = user.getContent();
        String nameStr = "<font color=#999999>" + name + "</font>";
        if (reply != null && !TextUtils.isEmpty(reply.getNickName())) {
            nameStr += " 回复 <font color=#999999>" + reply.getNickName() + "</font>";
        }
        nameStr += "<font color=#999999>" + ": " + "</font>";
        view.setText(nameStr + content);
        // Tags the row with the reply's own item model, so a click handler can read which reply
        // the row shows.
        view.setTag(replay.getCommentItemModel());
        view.setOnClickListener(new ReplayItemClickListener(this));
        MethodBeat.o(483);
        return view;
    }

    final void onReplyItemClicked(View view) {
        if (itemClickListener != null) {
        }
    }
}
