/*
 * Card view shown after a call ends. Construction inflates the card layout, wires confirm, close
 * and background clicks, and creates, attaches and initializes a CallEndCardPresenter; getCardData
 * asks that presenter to load. showCallEndCard, part of the CallEndCardContract.View interface
 * this class implements, stores a model and fills image, title, subtitle and button text. Clicks
 * map to onConfirm, onClose or onCardClick of one OnCardActionListener, and detaching from the
 * window asks the presenter to cancel loading.
 */
package com.fenlano.bumblebee.ring.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.window.floating.FloatView;
import com.fenlano.bumblebee.common.window.floating.FloatViewListener;
import com.fenlano.bumblebee.common.window.floating.FloatViewParams;
import com.fenlano.bumblebee.common.widgets.card.BaseCardModel;
import com.fenlano.bumblebee.ring.presenter.CallEndCardContract;
import com.fenlano.bumblebee.ring.presenter.CallEndCardPresenter;
import com.fenlano.bumblebee.ring.model.RingCallEndCardModel;
import com.fenlano.bumblebee.video.R;

public class RingPhoneEndCallView extends FrameLayout implements View.OnClickListener, FloatView, CallEndCardContract.View {

    private TextView titleView;

    private TextView confirmButton;
    private ImageView closeButton;

    /**
     * Holds the last model that passed the null checks in showCallEndCard; stays null until then,
     * so getRingCardModel can return null.
     */
    private RingCallEndCardModel ringCardModel;

    private CallEndCardPresenter presenter;
    private NetworkImageView backgroundImage;
    private TextView subTitleView;
    private OnCardActionListener listener;

    /**
     * Does nothing without a presenter, though the constructors always create one.
     */
    public void getCardData() {
        MethodBeat.i(352);
        if (presenter != null) {
            presenter.loadData();
        }
        MethodBeat.o(352);
    }

    public RingCallEndCardModel getRingCardModel() {
        return ringCardModel;
    }

    /**
     * Every constructor chains to the three-argument one, so initView and the presenter setup run
     * once per instance.
     */
    public RingPhoneEndCallView(Context context) {
        this(context, null, 0);
    }

    public RingPhoneEndCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingPhoneEndCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(353);
        initView();
        MethodBeat.o(353);
    }

    /**
     * Only one listener is kept; a click while none is set does nothing.
     */
    public void setCallback(OnCardActionListener callback) {
        this.listener = callback;
    }

    private void initView() {
        MethodBeat.i(354);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ring_view_phone_end_call_card, this);
        backgroundImage = contentView.findViewById(R.id.base_card_dialog_bg);
        titleView = contentView.findViewById(R.id.tv_title);
        subTitleView = contentView.findViewById(R.id.tv_sub);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        closeButton = contentView.findViewById(R.id.iv_close);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);

        initPresenter();
        MethodBeat.o(354);
    }

    private void initPresenter() {
        MethodBeat.i(355);
        // These guards let initPresenter run on an existing presenter without making a second one
        // or attaching the view twice; init is still called on every run.
        if (presenter == null) {
            presenter = new CallEndCardPresenter();
        }
        if (!presenter.isViewAttached()) {
            presenter.attachView(this);
        }
        presenter.init();
        MethodBeat.o(355);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(356);
        // Dispatches by view id; clicks on any other id are ignored.
        if (v.getId() == R.id.tv_confirm) {
            onConfirmClicked();
        } else if (v.getId() == R.id.iv_close) {
            onCloseClicked();
        } else if (v.getId() == R.id.base_card_dialog_bg) {
            onBackgroundClicked();
        }
        MethodBeat.o(356);
    }

    private void onConfirmClicked() {
        MethodBeat.i(357);
        if (listener != null) {
            listener.onConfirm();
        }
        MethodBeat.o(357);
    }

    private void onCloseClicked() {
        MethodBeat.i(358);
        if (listener != null) {
            listener.onClose();
        }
        MethodBeat.o(358);
    }

    private void onBackgroundClicked() {
        MethodBeat.i(359);
        if (listener != null) {
            listener.onCardClick();
        }
        MethodBeat.o(359);
    }

    @Override
    public void showCallEndCard(RingCallEndCardModel model) {
        MethodBeat.i(360);
        // A null model, or one without a card model, is ignored, leaving the previous card and
        // ringCardModel unchanged.
        if (model == null || model.getCardModel() == null) {
            MethodBeat.o(360);
            return;
        }

        ringCardModel = model;
        fillCard(ringCardModel.getCardModel());
        MethodBeat.o(360);
    }

    /**
     * Overwrites all four visible fields from the card model, so a null title, subtitle or button
     * text shows as empty text.
     */
    private void fillCard(BaseCardModel model) {
        MethodBeat.i(361);
        backgroundImage.setImage(model.getImageUrl());
        titleView.setText(model.getTitle());
        subTitleView.setText(model.getSubTitle());
        confirmButton.setText(model.getButtonText());
        MethodBeat.o(361);
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showEmptyView(String message) {

    }

    @Override
    public void showExceptionView(String message) {

    }

    public Activity getHostActivity() {
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodBeat.i(362);
        super.onDetachedFromWindow();
        // Asks the presenter to cancel loading once the view leaves the window; the presenter is
        // neither detached nor cleared here.
        if (presenter != null) {
            presenter.cancelLoad();
        }
        MethodBeat.o(362);
    }

    @Override
    public FloatViewParams getParams() {
        return null;
    }

    @Override
    public void setFloatViewListener(FloatViewListener floatViewController) {

    }

    @Override
    public void setParams(FloatViewParams params) {

    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams params) {

    }

    public interface OnCardActionListener {
        void onConfirm();

        void onClose();

        void onCardClick();
    }
}
