/*
 * initWidgets wires the list to the shared replies list, and doAfterInit sends the detail request
 * with the post and comment ids from the intent. onDetailLoaded fills the title and replaces the
 * replies, and onDestroy releases the request. Only the detail callbacks act; the list and posting
 * callbacks of CommentCallback are empty here.
 */
package com.fenlano.bumblebee.video.comment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norvarel.framework.annotation.Route;
import com.fenlano.bumblebee.common.view.activity.BaseActivity;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.comment.adapter.CommentBottomAdapter;
import com.fenlano.bumblebee.video.comment.contract.CommentCallback;
import com.fenlano.bumblebee.video.comment.model.CommentModel;
import com.fenlano.bumblebee.video.comment.presenter.CommentRequest;
import com.fenlano.bumblebee.video.comment.widgets.CommentTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment with all its replies, opened from a comment's "共N条回复" label with comment_id,
 * post_id and arg_page_source. Loads the comment (900229) through CommentRequest; a failed load
 * shows the error text.
 */
@Route("qkan://app/community_comment_detail")
public class CommunityCommentDetailActivity extends BaseActivity implements CommentCallback {
    private CommentTitleView titleView;
    private TextView errorView;
    private RecyclerView recyclerView;
    /**
     * One list object shared with the adapter. It is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the data.
     */
    private final List<CommentModel> replies = new ArrayList<>();
    /**
     * Created in doAfterInit and released in onDestroy, which expects doAfterInit to have run.
     */
    private CommentRequest request;

    @Override
    public int getLayoutView() {
        return R.layout.munity_activity_comment_detail;
    }

    @Override
    public void initWidgets() {
        titleView = findViewById(R.id.comment_title_view);
        errorView = findViewById(R.id.tv_error);
        recyclerView = findViewById(R.id.rv_replies);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The page-source extra goes to the adapter along with the shared replies list.
        recyclerView.setAdapter(new CommentBottomAdapter(this, getIntent().getStringExtra("arg_page_source"), replies, null));
    }

    @Override
    public void doAfterInit() {
        request = new CommentRequest(this);
        // The ids are read as int extras and sent as strings, so a missing extra becomes "0".
        request.requestDetail(String.valueOf(getIntent().getIntExtra("post_id", 0)),
                String.valueOf(getIntent().getIntExtra("comment_id", 0)));
    }

    @Override
    protected void onDestroy() {
        request.release();
        super.onDestroy();
    }

    @Override
    public void onDetailLoaded(CommentModel commentModel) {
        // The comment itself heads the screen, and its replies fill the list below.
        titleView.setData(commentModel.getComment());
        replies.clear();
        // A null reply list leaves the list empty instead of failing.
        if (commentModel.getReplyList() != null) {
            replies.addAll(commentModel.getReplyList());
        }
        // A full refresh, because the whole list was replaced.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDetailError(String msg) {
        // The error text is shown as is, and the list keeps whatever it had.
        errorView.setText(msg);
    }

    @Override
    public void onCommentList(List<CommentModel> data, int total, boolean isFromRefresh, String commentPlaceTxt, String replyPlaceTxt) {
    }

    @Override
    public void onReplyList(List<CommentModel> models, String commentPlaceTxt, String replyPlaceTxt) {
    }

    @Override
    public void onReplyAdded(CommentModel model) {
    }

    @Override
    public void onReplyError(String msg) {
    }
}
