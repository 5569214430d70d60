/*
 * Base for card-style popup dialogs. Each time the dialog starts, it sets the subclass layout,
 * looks up optional background, close and confirm views by id, and loads the background image.
 * Clicks on those views go first to an external CardActionListener and then to overridable hooks.
 * Subclasses supply the layout, decide whether to load the image and give its parameters, and may
 * override the three view ids, returning 0 or less to leave a view out. The PopLayer and
 * PopManager methods return fixed defaults.
 */
package com.fenlano.bumblebee.common.widgets.card;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.norvarel.open.common.R;
import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.pop.PopLayer;
import com.norvarel.qukan.pop.PopManager;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

public abstract class BaseCardDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Optional, and every call site checks it for null. Set it before the dialog starts or that
     * start's onDialogStart is missed.
     */
    private CardActionListener listener;

    public void setListener(CardActionListener listener) {
        this.listener = listener;
    }

    public BaseCardDialog(@NonNull Context context) {
        super(context, R.style.AlphaDialog);
    }

    protected NetworkImageView bgImageView; // 背景图
    protected View closeView; // 关闭view
    protected View confirmView; // 打开view

    @Override
    protected void onStart() {
        super.onStart();
        // Layout and view lookups run in onStart, so they repeat on every start and the view
        // fields are reassigned each time. The listener hears onDialogStart only after the views
        // exist and clicks are bound.
        setContentView(getLayoutId());
        initViews();
        bindClickListeners();
        if (listener != null) {
            listener.onDialogStart(this);
        }
    }

    protected void onViewsBound() {
    }

    /**
     * An id of 0 or less skips that view and leaves its field null, so bindClickListeners and
     * applyBgImage pass it over. The background view must be a NetworkImageView or the cast fails.
     */
    private void initViews() {
        if (getBgImageViewId() > 0) {
            bgImageView = (NetworkImageView) findViewById(getBgImageViewId());
            if (shouldLoadBgImage()) {
                applyBgImage();
            }
        }

        if (getCloseViewId() > 0) {
            closeView = findViewById(getCloseViewId());
        }

        if (getConfirmViewId() > 0) {
            confirmView = findViewById(getConfirmViewId());
        }
        // Runs after all lookups but before click listeners are attached, so a subclass can adjust
        // the views or reassign the fields before bindClickListeners reads them.
        onViewsBound();
    }

    protected void bindClickListeners() {
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }

        if (confirmView != null) {
            confirmView.setOnClickListener(this);
        }

        if (bgImageView != null) {
            bgImageView.setOnClickListener(this);
        }
    }

    /**
     * Fixed PopLayer defaults: no pop layer is created, popping is always allowed, and priority,
     * type and layer comparison are all 0.
     */
    @Override
    public PopLayer createPopLayer(Context context) {
        return null;
    }

    @Override
    public boolean canPop(PopManager.PopRequest popRequest) {
        return true;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getPopType() {
        return 0;
    }

    @Override
    public int compareLayer(PopLayer popLayer) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Ids are checked in the order background, confirm, close, so if two getters return the
        // same id the earlier branch wins. In each branch the listener hears the click before the
        // subclass hook runs.
        if (v.getId() == getBgImageViewId()) {

            if (listener != null) {
                listener.onBgClicked(this);
            }

            onBgClick();
        } else if (v.getId() == getConfirmViewId()) {

            if (listener != null) {
                listener.onConfirmClicked(this);
            }

            onConfirmClick();
        } else if (v.getId() == getCloseViewId()) {

            if (listener != null) {
                listener.onCloseClicked(this);
            }

            onCloseClick();
        }
    }


    /**
     * Callbacks===============================================
     */

    /**
     * Close button clicked.
     */
    protected void onCloseClick() {
    }

    /**
     * Open button clicked.
     */
    protected void onConfirmClick() {
    }

    /**
     * Card bg clicked.
     */
    protected void onBgClick() {
    }

    /**
     * Config method configs=================================================
     */

    /**
     * 布局id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Card bg image
     */
    protected abstract boolean shouldLoadBgImage();

    /**
     * Must return at least three values: width and height as Integer, then a non-empty String URL
     * or an Integer resource id. Null or fewer than three values makes applyBgImage throw
     * IllegalArgumentException.
     */
    protected abstract Object[] getBgImageParams();

    protected int getCloseViewId() {
        return R.id.base_card_dialog_close;
    }

    protected int getConfirmViewId() {
        return R.id.base_card_dialog_confirm;
    }

    protected int getBgImageViewId() {
        return R.id.base_card_dialog_bg;
    }

    /**
     * Card bg image
     */
    protected void applyBgImage() {
        if (bgImageView != null) {
            Object[] params = getBgImageParams();
            if (params == null || params.length < 3) {
                throw new IllegalArgumentException("getBgImageParams需返回3个参数:宽、高、图片url(或资源文件)");
            }

            // Width and height are cast and unboxed, so a null or non-Integer value fails here.
            // The size is applied even when no image follows: for {300, 400, ""} the view is sized
            // 300 by 400, but the empty string matches neither branch, so no image is set.
            bgImageView.setImageWidthAndHeight((Integer) params[0], (Integer) params[1]);
            if (params[2] != null) {
                if (params[2] instanceof String && !TextUtils.isEmpty((String) params[2])) {
                    bgImageView.setImage((String) params[2]);
                } else if (params[2] instanceof Integer) {
                    bgImageView.setImage(((Integer) params[2]).intValue());
                }
            }
        }
    }

    /**
     * Dialog action callback.
     */
    public interface CardActionListener {

        /**
         * Close button clicked.
         *
         * @param dialog current dialog
         */
        void onCloseClicked(BaseCardDialog dialog);

        /**
         * Open button clicked.
         *
         * @param dialog current dialog
         */
        void onConfirmClicked(BaseCardDialog dialog);

        /**
         * Card bg clicked.
         *
         * @param dialog current dialog
         */
        void onBgClicked(BaseCardDialog dialog);

        /**
         * When dialog started.
         *
         * @param dialog current dialog
         */
        void onDialogStart(BaseCardDialog dialog);
    }
}
