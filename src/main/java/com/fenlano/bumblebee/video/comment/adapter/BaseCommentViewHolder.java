package com.fenlano.bumblebee.video.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlano.bumblebee.video.comment.model.CommentModel;

/**
 * A row of the comment list.
 */
public abstract class BaseCommentViewHolder extends RecyclerView.ViewHolder {

    public BaseCommentViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the comment in the row.
     */
    public abstract void bind(CommentModel model);
}
