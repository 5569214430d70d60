/*
 * show stores the hint, limit and listener, and onCreateView applies them to the input. The text
 * watcher enables send only for non-blank text and reports each change. send posts through
 * HttpClient with request code 900203, and onResponse clears the posting flag and reports back.
 * The listener must come through show: without it, send does nothing and responses are dropped.
 */
package com.fenlano.bumblebee.video.comment.widgets;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.fenlano.bumblebee.common.utils.http.HttpClient;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.comment.contract.CommentInputContract;
import com.fenlano.bumblebee.video.comment.model.CommentModel;

/**
 * The comment input service: a dialog with a text field (at most maxLength characters) and a send
 * button. Send posts the text as a comment on the listener's post (request 900203) and tells the
 * listener whether the server took it; a taken comment closes the dialog.
 */
@QkServiceDeclare(api = CommentInputDialog.class)
public class CommentInputDialog extends DialogFragment implements HttpClient.HttpCallback {

    private String hint;
    /**
     * The length limit used when show does not set one.
     */
    private int maxLength = 140;
    private CommentInputContract.Listener listener;
    private EditText inputView;
    private TextView sendView;
    /**
     * True from send until onResponse, so a second post cannot start while one is in flight.
     */
    private boolean posting;

    /**
     * Shows the dialog with the hint and length limit; returns it.
     */
    public CommentInputDialog show(FragmentManager manager, String hint, int maxLength, CommentInputContract.Listener listener) {
        this.hint = hint;
        // Only stored here; it reaches the EditText in onCreateView, so it must be set before the
        // view is created.
        this.maxLength = maxLength;
        this.listener = listener;
        // The fixed tag lets a FragmentManager lookup of "comment_input" find this dialog.
        show(manager, "comment_input");
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.munity_dialog_comment_input, container, false);
        inputView = root.findViewById(R.id.et_comment_input);
        sendView = root.findViewById(R.id.tv_comment_send);
        inputView.setHint(hint);
        // Replaces any filters from the layout with a single length limit; a maxLength of 0 allows
        // no text.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text keeps send disabled, matching the trim in send.
                sendView.setEnabled(s.toString().trim().length() > 0);
                if (listener != null) {
                    // The untrimmed text is reported, unlike what send posts.
                    listener.onInputChanged(s.toString());
                }
            }
        });
        // Disabled at first because the field is empty when the view is built.
        sendView.setEnabled(false);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return root;
    }

    /** The text field. */
    public EditText getInputView() {
        return inputView;
    }

    /**
     * Posts the typed text once; empty text or a post already on its way sends nothing.
     */
    public void send() {
        // The trimmed text is posted, so "  hi " is sent as "hi". Before the view exists, the
        // content is empty and nothing is sent.
        String content = inputView == null ? "" : inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content) || posting || listener == null) {
            return;
        }
        posting = true;
        NameValueUtils params = NameValueUtils.create()
                .append("post_id", listener.getPostId())
                .append("content", content);
        // An empty token is left out of the parameters rather than sent blank.
        String token = ChannelHelper.getToken();
        if (!TextUtils.isEmpty(token)) {
            params.append("token", token);
        }
        // The request is given the application context rather than the fragment's activity.
        HttpClient.request(CommunityApplication.getInstance(), 900203, params.build(), this);
    }

    @Override
    public void onResponse(boolean success, int code, int requestCode, String msg, Object data) {
        // Cleared first, so even a dropped response lets the user send again.
        posting = false;
        if (listener == null) {
            return;
        }
        // Success needs transport success, code 0 and a parsed CommentModel; anything else is a
        // failure.
        if (success && code == 0 && data instanceof CommentModel) {
            listener.onCommentPosted((CommentModel) data);
            if (inputView != null) {
                // Emptying the field also fires the watcher, so the listener hears an empty input
                // before the dismiss.
                inputView.setText("");
            }
            // Allowing state loss lets the response close the dialog even after its activity saved
            // state.
            dismissAllowingStateLoss();
        } else {
            // The server's message is shown only when the call went through with a nonzero code
            // and a non-empty message. Transport failures, and code 0 without a model, get the
            // fixed fallback text.
            listener.onCommentFailed(success && code != 0 && !TextUtils.isEmpty(msg) ? msg : "评论失败，稍后重试");
        }
    }
}
