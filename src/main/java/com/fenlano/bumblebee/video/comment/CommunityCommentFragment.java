package com.fenlano.bumblebee.video.comment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.framework.core.service.ServiceLocator;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.qkui.toast.ToastUtil;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.view.FixBugLinearLayoutManager;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.comment.adapter.CommentBottomAdapter;
import com.fenlano.bumblebee.video.comment.contract.CommentInputContract;
import com.fenlano.bumblebee.video.comment.contract.CommentItemCallback;
import com.fenlano.bumblebee.video.comment.contract.CommentListener;
import com.fenlano.bumblebee.video.comment.contract.CommentView;
import com.fenlano.bumblebee.video.comment.model.CommentItemModel;
import com.fenlano.bumblebee.video.comment.model.CommentModel;
import com.fenlano.bumblebee.video.comment.presenter.CommentPresenter;
import com.fenlano.bumblebee.video.comment.widgets.CommentInputDialog;
import com.fenlano.bumblebee.video.detail.widgets.BaseBottomSheetBehavior;
import com.fenlano.bumblebee.video.detail.widgets.CommunityBottomSheetDialog;
import com.fenlano.bumblebee.video.detail.widgets.CustomRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A bottom sheet that lists a post's comments. Loading and paging go through CommentPresenter. The
 * inflated rootView and the comments list are kept across view re-creation, so a reopened sheet
 * shows the cached list unless updatePost changed the post.
 */
public class CommunityCommentFragment extends BottomSheetDialogFragment
        implements View.OnClickListener, CommentView, CommentInputContract.Listener, CommentItemCallback,
        CustomRecyclerView.OnLoadMoreListener {
    private View rootView;
    private BaseBottomSheetBehavior behavior;
    private CustomRecyclerView recyclerView;
    private CommentBottomAdapter adapter;
    private ImageView closeButton;
    private ImageView commentIcon;
    private TextView commentTextView;
    private boolean refreshing;
    /**
     * Starts as "" so that updatePost can call equals before any arguments have been read.
     */
    private String postId = "";
    private String pageSource;
    private String fromSource;
    private List<CommentModel> comments = new ArrayList<>();
    private CommentPresenter presenter;
    private boolean reachedEnd;
    private CommentListener commentListener;
    private boolean replyPending;
    private String inputHint;
    private CommentInputDialog inputDialog = null;
    private WeakReference<Activity> activityRef;
    private CommentItemModel replyTarget;
    private CommunityBottomSheetDialog dialog;

    public CommunityCommentFragment() {
        MethodBeat.i(409);
        MethodBeat.o(409);
    }

    public void setCommentListener(CommentListener listener) {
        this.commentListener = listener;
    }

    public String getPostId() {
        return this.postId;
    }

    public static CommunityCommentFragment newInstance(String postId, String fromSource) {
        MethodBeat.i(410);
        CommunityCommentFragment commentFragment = new CommunityCommentFragment();
        Bundle bundle = buildArguments(postId, fromSource);
        commentFragment.setArguments(bundle);
        MethodBeat.o(410);
        return commentFragment;
    }

    /**
     * pageSource "2" maps to album_detail and "3" to video_detail. Any other value leaves
     * arg_page_source unset, so readArguments sets pageSource to null. newInstance passes its
     * fromSource in here.
     */
    private static Bundle buildArguments(String postId, String pageSource) {
        MethodBeat.i(411);
        Bundle args = new Bundle();
        args.putString("post_id", postId);
        args.putString("fromSource", pageSource);
        if ("2".equals(pageSource)) {
            args.putString("arg_page_source", "album_detail");
        } else if ("3".equals(pageSource)) {
            args.putString("arg_page_source", "video_detail");
        }
        MethodBeat.o(411);
        return args;
    }

    @Override
    public void onStart() {
        MethodBeat.i(412);
        super.onStart();
        if (dialog != null) {
            // Both the peek height and the sheet height are 60% of the screen. For example, a 2000
            // px screen gives a 1200 px sheet.
            int peekHeight = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.6);

            // If the sheet container isn't found, the sheet is left unconfigured. MethodBeat.o is
            // called before the early return so the i/o pair stays matched.
            FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet == null) {
                MethodBeat.o(412);
                return;
            }
            // Makes the container transparent so that only the inflated layout's background shows.
            bottomSheet.setBackgroundColor(0);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = peekHeight;

            behavior = BaseBottomSheetBehavior.from(bottomSheet);
            if (behavior != null) {
                behavior.setState(3);
                behavior.setPeekHeight(peekHeight);
                behavior.setScrollingChild(recyclerView);
                behavior.setBottomSheetCallback(new BaseBottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        MethodBeat.i(408);
                        // state 5: sheet hidden
                        if (newState == 5) {
                            // Allows state loss because the hide can arrive after the host has
                            // saved its state, when a plain dismiss would throw.
                            CommunityCommentFragment.this.dismissAllowingStateLoss();
                        }
                        MethodBeat.o(408);
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }
                });
            }
        }
        MethodBeat.o(412);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MethodBeat.i(413);
        // Kept in a field because onStart configures it. onStart does nothing until this method
        // has run.
        dialog = new CommunityBottomSheetDialog(getContext(), R.style.munity_ShareDialogStyle);
        CommunityBottomSheetDialog createdDialog = dialog;
        MethodBeat.o(413);
        return createdDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MethodBeat.i(414);
        // Arguments are read again on every view creation, so arguments replaced by updatePost
        // take effect.
        this.readArguments();
        // bindViews runs only on the first inflation, so the adapter keeps the pageSource it was
        // given then.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.munity_comment_bottom, container, false);
            this.bindViews(this.rootView);
        } else {
            // A reused view must be detached from its old parent before it is returned, because a
            // View can have only one parent.
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }
        this.replyPending = false;
        View contentView = this.rootView;
        MethodBeat.o(414);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        MethodBeat.i(415);
        super.onViewCreated(view, savedInstanceState);
        // Comments are fetched only when there are none cached or when updatePost flagged a
        // different post. Otherwise the retained list is shown as is.
        if (this.comments == null || this.comments.size() == 0 || this.refreshing) {
            loadComments();
        }
        MethodBeat.o(415);
    }

    private void readArguments() {
        MethodBeat.i(416);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.postId = arguments.getString("post_id");
            this.fromSource = arguments.getString("fromSource");
            this.pageSource = arguments.getString("arg_page_source");
        }
        MethodBeat.o(416);
    }

    private void bindViews(View rootView) {
        MethodBeat.i(417);
        // Drops comments belonging to the previous post before the adapter is rebuilt.
        if (this.refreshing && this.comments != null && this.comments.size() > 0) {
            this.comments.clear();
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
        this.commentIcon = rootView.findViewById(R.id.imv_comment_icon);
        this.recyclerView = rootView.findViewById(R.id.community_recycler_view);
        this.closeButton = rootView.findViewById(R.id.munity_imgClose);
        this.commentTextView = rootView.findViewById(R.id.munity_comment_tv);
        // Orientation 1 is vertical, and the list is not reversed.
        FixBugLinearLayoutManager layoutManager = new FixBugLinearLayoutManager(this.getContext(), 1, false);
        this.recyclerView.setLayoutManager(layoutManager);
        // The adapter shares this.comments. Every change to that list must be followed by a notify
        // call on recyclerView.
        this.adapter = new CommentBottomAdapter(this.getContext(), this.pageSource, this.comments, this);
        this.recyclerView.setRefreshEnabled(false);
        this.recyclerView.setHeaderEnabled(false);
        this.recyclerView.setLoadMoreEnabled(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setOnLoadMoreListener(this);
        // The reload button on the error view refetches the first page.
        this.recyclerView.getViewError().findViewById(R.id.tv_reload).setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.commentTextView.setOnClickListener(this);
        MethodBeat.o(417);
    }

    @Override
    public void showLoadingView() {
        MethodBeat.i(418);
        if (this.recyclerView != null) {
            this.recyclerView.showLoading();
        }
        MethodBeat.o(418);
    }

    @Override
    public void showEmptyView(String message) {
    }

    @Override
    public void showExceptionView(String message) {
    }

    public Activity getHostActivity() {
        MethodBeat.i(419);
        Activity fragmentActivity = getActivity();
        MethodBeat.o(419);
        return fragmentActivity;
    }

    @Override
    public void onCommentsLoaded(List<CommentModel> comments, int total, boolean isRefresh, String commentTips, String inputHint) {
        MethodBeat.i(420);
        // A refresh replaces the list. Later pages are appended.
        if (isRefresh) {
            this.comments.clear();
        }

        this.comments.addAll(comments);
        if (this.recyclerView != null) {
            this.recyclerView.notifyDataChanged();
        }

        // Paging stops on an empty page or when the loaded count reaches total. For example, total
        // 45 with three pages of 15 gives 45 >= 45, which shows "no more".
        if (comments == null || comments.size() == 0 || this.comments.size() >= total) {
            this.reachedEnd = true;
            if (this.recyclerView != null) {
                this.recyclerView.showNoMore();
            }
        } else {
            this.reachedEnd = false;
            if (this.recyclerView != null) {
                this.recyclerView.finishLoadMore();
            }
        }

        this.inputHint = inputHint;
        // Non-empty tips show the icon with the tip text. Otherwise the default prompt is
        // restored.
        if (!TextUtils.isEmpty(commentTips)) {
            this.commentIcon.setVisibility(View.VISIBLE);
            this.commentTextView.setText(commentTips);
        } else {
            this.commentIcon.setVisibility(View.GONE);
            this.commentTextView.setText(R.string.munity_comment_talk);
        }
        MethodBeat.o(420);
    }

    @Override
    public void onCommentsRefreshed(List<CommentModel> comments, String commentTips, String inputHint) {
        MethodBeat.i(421);
        // Clears any loaded comments and always ends on the empty view.
        if (this.comments != null && this.comments.size() > 0 && this.recyclerView != null) {
            this.comments.clear();
            if (this.recyclerView != null) {
                this.recyclerView.notifyDataChanged();
            }
        }

        if (this.recyclerView != null) {
            this.recyclerView.showEmpty();
        }

        this.inputHint = inputHint;
        if (!TextUtils.isEmpty(commentTips)) {
            this.commentIcon.setVisibility(View.VISIBLE);
            this.commentTextView.setText(commentTips);
        } else {
            this.commentIcon.setVisibility(View.GONE);
            this.commentTextView.setText(R.string.munity_comment_talk);
        }

        MethodBeat.o(421);
    }

    @Override
    public void onCommentPosted(CommentModel commentModel) {
        MethodBeat.i(422);
        // A null result does nothing, not even a toast.
        if (commentModel != null) {
            if (!TextUtils.isEmpty(commentModel.getTaskToast())) {
                ToastUtil.show(CommunityApplication.getInstance(), commentModel.getTaskToast());
            } else {
                ToastUtil.show(CommunityApplication.getInstance(), "评论成功");
            }

            // While a reply is pending, the new comment is handed only to the listener, and the
            // local list is left untouched.
            if (this.replyPending) {
                this.replyPending = false;
                if (this.commentListener != null) {
                    this.commentListener.onCommentAdded(commentModel);
                }
                MethodBeat.o(422);
                return;
            }

            CommentItemModel itemModel = commentModel.getCommentItemModel();
            // A non-zero parentId marks a reply. It is attached to the loaded top-level comment
            // with that id, its reply count is raised by one, and that row is refreshed. If the
            // parent isn't in the list, the reply is not shown and the listener isn't told.
            if (itemModel.getParentId() != 0) {
                int parentId = itemModel.getParentId();

                for (int i = 0; i < this.comments.size(); ++i) {
                    CommentModel model = this.comments.get(i);
                    if (model != null && parentId == model.getCommentItemModel().getCommentId()) {
                        List<CommentModel> commentList = model.getReplyList();
                        if (commentList == null) {
                            commentList = new ArrayList<>();
                            model.setReplyList(commentList);
                        }
                        commentList.add(commentModel);
                        model.setTotalCount(model.getTotalCount() + 1);
                        if (this.recyclerView != null) {
                            this.recyclerView.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            } else {
                // Clearing the hint makes the next tap on the input fall back to the default
                // prompt.
                this.inputHint = null;
                if (this.commentIcon != null) {
                    this.commentIcon.setVisibility(View.GONE);
                }

                if (this.commentTextView != null) {
                    this.commentTextView.setText(R.string.munity_comment_talk);
                }

                // When the only entry is of type 1, it is removed before the first real comment is
                // inserted.
                if (this.comments != null && this.comments.size() == 1 && this.comments.get(0).getStyle() == 1) {
                    this.comments.clear();
                }

                // New top-level comments go to the top of the list.
                this.comments.add(0, commentModel);
                if (this.recyclerView != null) {
                    this.recyclerView.notifyDataChanged();
                }

                if (this.commentListener != null) {
                    this.commentListener.onCommentAdded(commentModel);
                }
            }
        }
        MethodBeat.o(422);
    }

    @Override
    public void onCommentFailed(String error) {
        MethodBeat.i(423);
        ToastUtil.show(CommunityApplication.getInstance(), error);
        MethodBeat.o(423);
    }

    @Override
    public void onInputChanged(String text) {
    }

    @Override
    public void onCommentDeleted(CommentModel commentModel) {
    }

    public void updatePost(String postId, String pageSource) {
        MethodBeat.i(424);
        // An empty id or the same post is ignored. Otherwise the refreshing flag makes the next
        // onViewCreated clear the list and reload.
        if (!TextUtils.isEmpty(postId) && !this.postId.equals(postId)) {
            this.postId = postId;
            this.fromSource = pageSource;
            this.refreshing = true;
            this.setArguments(buildArguments(postId, this.fromSource));
        }
        MethodBeat.o(424);
    }

    public void loadComments() {
        MethodBeat.i(425);
        // The flag is reset before fetching, so a later onViewCreated reuses the result instead of
        // reloading again.
        this.refreshing = false;
        this.getPresenter().refresh(postId);
        MethodBeat.o(425);
    }

    /**
     * Created lazily once, and init runs before attachView.
     */
    private CommentPresenter getPresenter() {
        MethodBeat.i(426);
        if (this.presenter == null) {
            this.presenter = new CommentPresenter();
            this.presenter.init();
            this.presenter.attachView(this);
        }
        CommentPresenter currentPresenter = this.presenter;
        MethodBeat.o(426);
        return currentPresenter;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(427);
        if (v.getId() == R.id.munity_imgClose) {
            this.dismiss();
        } else if (v.getId() == R.id.tv_reload) {
            this.loadComments();
        } else if (v.getId() == R.id.munity_comment_tv) {
            Activity hostActivity = this.getHostActivity();
            if (hostActivity != null && hostActivity instanceof FragmentActivity) {
                // A user who isn't logged in is sent to the login screen, and the input dialog is
                // not opened.
                if (!ChannelHelper.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_login_judge", "key_login_judge");
                    Router.build("/app/LoginActivity").with(bundle).go(this.getContext());
                    MethodBeat.o(427);
                    return;
                }

                // A null replyTarget marks the next comment as top-level.
                this.replyTarget = null;
                if (TextUtils.isEmpty(this.inputHint)) {
                    // The default hint is stored in inputHint, so it persists until a posted
                    // comment clears it.
                    this.inputHint = "输入优质评论，动动手就可以";
                }

                this.showCommentInput(this.inputHint);
            }
        }

        MethodBeat.o(427);
    }

    @Override
    public void onLoadMore() {
        MethodBeat.i(428);
        // Once the end is reached, scroll-triggered load-more requests are dropped.
        if (!this.reachedEnd) {
            this.getPresenter().loadMore(this.postId);
        }
        MethodBeat.o(428);
    }

    public void showCommentInput(String inputHint) {
        MethodBeat.i(429);
        Activity hostActivity = this.getHostActivity();
        // getActivity() returns null once the fragment is detached, so the weakly held activity is
        // used instead if it is still alive.
        if (hostActivity == null && this.activityRef != null && this.activityRef.get() != null) {
            hostActivity = this.activityRef.get();
        }

        if (hostActivity != null && hostActivity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) hostActivity).getSupportFragmentManager();
            this.inputDialog = ServiceLocator.get(CommentInputDialog.class).show(fragmentManager, inputHint, 140, this);
        }

        MethodBeat.o(429);
    }

    @Override
    public void replyToComment(CommentItemModel itemModel) {
        MethodBeat.i(430);
        // A null item opens no input.
        if (itemModel != null) {
            this.replyTarget = itemModel;
            this.showCommentInput("回复: " + itemModel.getNickName());
        }
        MethodBeat.o(430);
    }

    @Override
    public void onDestroyView() {
        MethodBeat.i(431);
        super.onDestroyView();
        // The check lets this run whether or not the fragment ever registered with EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MethodBeat.o(431);
    }
}
