/*
 * Renders one community post as a card: an optional nickname-and-time header, a text line whose
 * leading #topic# can be tapped, a three-column picture grid, a reply list and a relative publish
 * time. setData keeps the model and the source string, builds the picture items from the model,
 * rewrites some model fields, then refreshViews pushes everything into the child views found once
 * at construction. A source equal to "moments_user" hides the header, shows the publish time and
 * may add a top margin to the grid; any other source, null included, does the reverse. Picture
 * taps and topic taps both reach the ActionCallback with the whole model, not a single picture.
 */
package com.fenlano.bumblebee.video.user.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.lib.QukanLibProvider;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.comment.widgets.ReplayListView;
import com.fenlano.bumblebee.video.detail.model.CommunitySquareModel;
import com.fenlano.bumblebee.video.moment.model.CommunityBaseMomentDetailModel;
import com.fenlano.bumblebee.video.moment.model.CommunityMomentDetailModel;
import com.fenlano.bumblebee.video.moment.picture.MomentPictureAdapter;
import com.fenlano.bumblebee.video.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityUserMomentDetailView extends LinearLayout {
    public static final String TAG;
    /**
     * Starts empty and is the list the adapter is built on; setData replaces the reference with a
     * fresh list, which refreshViews then hands to the adapter with setNewData.
     */
    private List<CommunityBaseMomentDetailModel> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private MomentPictureAdapter adapter;
    private TextView content;
    private TextView publishTime;
    private TextView nickname;
    private TextView momentDate;
    private LinearLayout nicknameContainer;

    private ReplayListView replyView;
    private CommunitySquareModel squareModel;
    private ActionCallback callback;
    /**
     * Page identifier from the last setData; only its equality with "moments_user" is used.
     */
    private String source;

    static {
        // Every method here brackets its body with MethodBeat.i and MethodBeat.o using the same
        // number, and each early return calls o first so every i is matched.
        MethodBeat.i(1473);
        TAG = CommunityUserMomentDetailView.class.getSimpleName();
        MethodBeat.o(1473);
    }

    public void setActionCallback(ActionCallback callback) {
        this.callback = callback;
    }

    private boolean isUserMomentsPage() {
        MethodBeat.i(1457);
        // Calling equals on the literal makes a null source count as not the user-moments page.
        boolean result = "moments_user".equals(source);
        MethodBeat.o(1457);
        return result;
    }

    public CommunityUserMomentDetailView(Context context) {
        this(context, null);
    }

    public CommunityUserMomentDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityUserMomentDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(1458);
        initViews();
        MethodBeat.o(1458);
    }

    private void initViews() {
        MethodBeat.i(1459);
        // With attachToRoot true the layout is added under this view, so lookups on view and on
        // this reach the same children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.munity_view_user_detail_moment, this, true);
        nicknameContainer = findViewById(R.id.ll_nickname_container);
        nickname = findViewById(R.id.tv_nickname);
        momentDate = findViewById(R.id.tv_moment_date);
        content = view.findViewById(R.id.tv_content);
        recyclerView = view.findViewById(R.id.recycler_view_detail);
        publishTime = view.findViewById(R.id.tv_publish_time);
        replyView = view.findViewById(R.id.view_reply);
        // Must come after the lookups above, since it configures the grid view just found.
        setupRecyclerView();
        MethodBeat.o(1459);
    }

    private void setupRecyclerView() {
        MethodBeat.i(1460);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts on the empty items list; setData later swaps in the real data.
        adapter = new MomentPictureAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                MethodBeat.i(1454);
                // 从第二行开始留出 1dp 的间距
                if (parent.getChildCount() > 1 && parent.getChildAdapterPosition(view) >= 3) {
                    outRect.top = ScreenUtil.dp2px(1.0f);
                }
                MethodBeat.o(1454);
            }
        });
        // Taps reach onItemClick through ItemClickForwarder.
        adapter.setOnItemClickListener(new ItemClickForwarder(this));
        MethodBeat.o(1460);
    }

    /**
     * The tapped picture and position are ignored: every picture reports the same card click with
     * the current model, and nothing happens before setData has stored one.
     */
    final void onItemClick(BaseQuickAdapter b_2, View view, int i) {
        MethodBeat.i(1472);
        if (squareModel == null) {
            MethodBeat.o(1472);
            return;
        }
        if (callback != null) {
            callback.onCardClick(squareModel);
        }
        MethodBeat.o(1472);
    }

    private void updateTopMargin() {
        MethodBeat.i(1461);
        // Runs after updateContentText, which clears the text when there is neither topic nor
        // title, so an empty text here means the text line is hidden.
        if (isUserMomentsPage() && content != null && TextUtils.isEmpty(content.getText().toString()) && recyclerView != null) {
            // The cast needs the grid's parent in the inflated layout to be a RelativeLayout. The
            // margin is written into the existing params object and nothing in this class sets it
            // back, so it stays for later setData calls.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dip2px(4.0f);
        }
        MethodBeat.o(1461);
    }

    public void setData(CommunitySquareModel model, String source) {
        MethodBeat.i(1462);
        // A null model is ignored and the card keeps showing the previous post.
        if (model == null) {
            MethodBeat.o(1462);
            return;
        }
        squareModel = model;
        this.source = source;
        // Pictures are built before applyLivingStatus changes the genre, so the genre check in
        // buildImageModels sees the model's value as passed in.
        items = buildImageModels(squareModel);
        applyLivingStatus(squareModel);
        resolveOwnerId(squareModel);
        refreshViews();
        MethodBeat.o(1462);
    }

    /**
     * A non-empty agreement replaces the title with the munity_living string, which
     * updateContentText then shows in place of the post's own title, and sets genre to -1. The
     * model passed to setData is changed in place.
     */
    private void applyLivingStatus(CommunitySquareModel model) {
        MethodBeat.i(1463);
        if (model != null && !TextUtils.isEmpty(model.getAgreement())) {
            model.setTitle(getResources().getString(R.string.munity_living));
            model.setGenre(-1);
        }
        MethodBeat.o(1463);
    }

    private void resolveOwnerId(CommunitySquareModel model) {
        MethodBeat.i(1464);
        // Only posts with a positive album id get the member id of the signed-in user. A member id
        // that is null or not a decimal int makes parseInt throw NumberFormatException, which is
        // printed and leaves the model's member id unchanged.
        if (model.getAlbumId() > 0) {
            String memberId = QukanLibProvider.getInstance().getUserInfo(CommunityApplication.getInstance()).getMemberId();
            try {
                model.setMemberId(Integer.parseInt(memberId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(1464);
    }

    private void refreshViews() {
        MethodBeat.i(1465);
        // Order matters: updateContentText must run before updateTopMargin, which reads the text
        // it sets.
        updateHeader();
        updateContentText(squareModel.getTopicName(), squareModel.getTitle());
        updatePublishTime();
        updateTopMargin();
        if (adapter != null) {
            adapter.setNewData(items);
        }
        // The reply list is shown only for a non-null, non-empty comment list, with the total
        // comment count passed alongside.
        if (squareModel.getComments() != null && squareModel.getComments().size() > 0) {
            replyView.setReplies(squareModel.getComments(), squareModel.getCommentCount(), null);
            replyView.setVisibility(VISIBLE);
        } else {
            replyView.setVisibility(GONE);
        }
        // Set for every source; updatePublishTime only decides whether it is visible.
        publishTime.setText(FormatUtils.formatTimeAgo(squareModel.getCreatedAt()));
        MethodBeat.o(1465);
    }

    private void updatePublishTime() {
        MethodBeat.i(1466);
        if (isUserMomentsPage()) {
            publishTime.setVisibility(View.VISIBLE);
        } else {
            publishTime.setVisibility(View.GONE);
        }
        MethodBeat.o(1466);
    }

    private void updateHeader() {
        MethodBeat.i(1467);
        // The nickname and the relative time in the header are filled only when the source is not
        // the user-moments page.
        if (isUserMomentsPage() || squareModel == null) {
            nicknameContainer.setVisibility(View.GONE);
        } else {
            nicknameContainer.setVisibility(View.VISIBLE);
            nickname.setText(squareModel.getNickname());
            momentDate.setText(FormatUtils.formatTimeAgo(squareModel.getCreatedAt()));
        }
        MethodBeat.o(1467);
    }

    /**
     * Picks the pictures in priority order: a positive album id uses only the cover, and stops
     * there even if the cover is empty; otherwise genre 1 with resources uses each non-empty
     * resource; otherwise a non-empty cover. For example, genre 1 with 12 resource URLs gives 12
     * items cut to the first 9, all with displayType 2, while an album post with a cover gives one
     * item with displayType 1. No pictures gives an empty list and an empty grid.
     */
    private ArrayList<CommunityBaseMomentDetailModel> buildImageModels(CommunitySquareModel model) {
        MethodBeat.i(1468);
        ArrayList<CommunityBaseMomentDetailModel> detailModels = new ArrayList<>();
        if (model != null && model.getAlbumId() > 0) {
            if (!TextUtils.isEmpty(model.getCoverPic())) {
                addImageModel(model, detailModels, model.getCoverPic());
            }
        } else if (model != null && model.getGenre() == 1 && model.getResources() != null && model.getResources().length > 0) {
            for (String resource : model.getResources()) {
                if (!TextUtils.isEmpty(resource)) {
                    addImageModel(model, detailModels, resource);
                }
            }
        } else if (model != null && !TextUtils.isEmpty(model.getCoverPic())) {
            addImageModel(model, detailModels, model.getCoverPic());
        }

        // 图片超过 9 张时只显示前 9 张
        if (detailModels.size() > 9) {
            // subList is a view of the old list, so it is copied into a new ArrayList.
            detailModels = new ArrayList<>(detailModels.subList(0, 9));
        }

        if (detailModels.size() > 1) {
            for (CommunityBaseMomentDetailModel detailModel : detailModels) {
                detailModel.getDetail().displayType = 2;
            }
        } else {
            if (!detailModels.isEmpty()) {
                detailModels.get(0).getDetail().displayType = 1;
            }
        }

        MethodBeat.o(1468);
        return detailModels;
    }

    /**
     * Each item copies the post id, the agreement and the post's cover width and height, so every
     * picture in a multi-picture post carries the same size and only the URL differs. The kind is
     * set from the genre only when there is no agreement.
     */
    private void addImageModel(CommunitySquareModel model, ArrayList<CommunityBaseMomentDetailModel> detailModels, String url) {
        MethodBeat.i(1469);
        CommunityBaseMomentDetailModel momentDetailModel = new CommunityBaseMomentDetailModel();
        CommunityMomentDetailModel detailModel = new CommunityMomentDetailModel();
        detailModel.setPostId(model.getPostId());
        detailModel.setAgreement(model.getAgreement());
        detailModel.setCoverPic(url);
        detailModel.setCoverWidth(model.getCoverWidth());
        detailModel.setCoverHeight(model.getCoverHeight());
        if (!hasText(model.getAgreement())) {
            detailModel.setKind(model.getGenre());
        }
        momentDetailModel.setDetail(detailModel);
        detailModels.add(momentDetailModel);
        MethodBeat.o(1469);
    }

    private boolean hasText(String text) {
        MethodBeat.i(1470);
        boolean result = !TextUtils.isEmpty(text);
        MethodBeat.o(1470);
        return result;
    }

    private void updateContentText(String topicName, String title) {
        MethodBeat.i(1471);
        // Either part alone is enough to show the text line.
        if (!TextUtils.isEmpty(topicName) || !TextUtils.isEmpty(title)) {
            content.setVisibility(View.VISIBLE);
            final SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(topicName)) {
                builder.append("#").append(topicName).append("#");
                // The builder was empty before the topic, so this length covers exactly "#topic#":
                // topic "cats" with title "hi" gives "#cats#hi" and a span from 0 to 6.
                int topicEndIndex = builder.toString().length();
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        MethodBeat.i(1455);
                        // Only the color is set and super is not called, so the span is drawn
                        // without the default link underline.
                        ds.setColor(Color.parseColor("#FF00C882"));
                        MethodBeat.o(1455);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        MethodBeat.i(1456);
                        if (callback != null) {
                            // Reads squareModel at tap time, so the callback gets the model from
                            // the latest setData.
                            callback.onTopicClick(squareModel);
                        }
                        MethodBeat.o(1456);
                    }
                }, 0, topicEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(title)) {
                builder.append(title);
            }
            content.setText(builder);
            // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            content.setVisibility(View.GONE);
            // Clearing the text keeps updateTopMargin's empty check true for this case.
            content.setText("");
        }
        MethodBeat.o(1471);
    }

    /**
     * Receiver for taps on the card; both methods get the whole post model.
     */
    public interface ActionCallback {
        void onTopicClick(CommunitySquareModel model);

        void onCardClick(CommunitySquareModel model);
    }
}
