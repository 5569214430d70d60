/*
 * Supplies comment rows to a RecyclerView through the base adapter's create, bind and view-type
 * hooks. Every row is inflated from one layout into a CommentViewHolder that shares the adapter's
 * page source and reply listener. The view type comes from the model's style when that style is
 * zero or more, and otherwise from the base class.
 */
package com.fenlano.bumblebee.video.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.platform.log.Log2;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.comment.contract.CommentReplyListener;
import com.fenlano.bumblebee.video.comment.model.CommentModel;

import java.util.List;

public class CommentBottomAdapter extends com.norvarel.qukan.ui.recycler.BaseRecyclerAdapter<CommentModel> {
    private String pageSource;
    private CommentReplyListener replyListener;
    public CommentBottomAdapter(Context context, String pageSource, List<CommentModel> data, CommentReplyListener replyListener) {
        super(context,data);
        this.pageSource = pageSource;
        this.replyListener = replyListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        MethodBeat.i(432);
        Log2.log("CommentBottomAdapter"," getViewHolder viewType = "+viewType);
        // viewType is only logged here, so rows of every style get the same holder and layout, and
        // CommentViewHolder.bind tells them apart by style.
        CommentViewHolder viewHolder = new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.munity_detail_comment_replay, parent, false),pageSource,context,replyListener);
        MethodBeat.o(432);
        return viewHolder;

    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MethodBeat.i(433);
        ((BaseCommentViewHolder)holder).bind(dataList.get(position));
        MethodBeat.o(433);
    }

    @Override
    public int getItemViewStyle(int position) {
        MethodBeat.i(434);
        // A null list, a position past the end, or a negative style all fall back to the base
        // class's view type.
        if(dataList != null && dataList.size() > position) {
            int style =  dataList.get(position).getStyle();
            if(style >= 0){
                MethodBeat.o(434);
                return style;
            }
        }
        int itemViewType= super.getItemViewStyle(position);
        MethodBeat.o(434);
        return itemViewType;
    }

}
