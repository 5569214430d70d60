/*
 * A card dialog built on BaseCardDialog. The text setters only store values; onViewsBound writes
 * them into the views once the layout is bound. A null text leaves the layout's own text, while
 * close visibility is always applied.
 */
package com.fenlano.bumblebee.redpacket;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenlano.bumblebee.R;
import com.fenlano.bumblebee.common.widgets.card.BaseCardDialog;

/**
 * The new-user guide's card: a title, the reward text, a button and a close button.
 */
public class GuideDialog extends BaseCardDialog {

    private CharSequence title;
    private CharSequence content;
    private CharSequence buttonText;
    /**
     * The close button is shown unless a caller turns it off.
     */
    private boolean closeVisible = true;

    public GuideDialog(Activity activity) {
        super(activity);
    }

    public void setTitleText(CharSequence text) {
        title = text;
    }

    public void setContentText(CharSequence text) {
        content = text;
    }

    public void setButtonText(CharSequence text) {
        buttonText = text;
    }

    public void setCloseVisible(boolean visible) {
        closeVisible = visible;
    }

    /**
     * Puts the texts into the views once they are bound.
     */
    @Override
    protected void onViewsBound() {
        // Each text is applied only when set, so an unset text keeps what the layout defines.
        if (title != null) {
            ((TextView) findViewById(R.id.guide_dialog_title)).setText(title);
        }
        if (content != null) {
            ((TextView) findViewById(R.id.guide_dialog_content)).setText(content);
        }
        if (buttonText != null) {
            ((TextView) confirmView).setText(buttonText);
        }
        // Uses GONE rather than INVISIBLE, so a hidden close button takes no space.
        closeView.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The close and the button dismiss the card.
     */
    @Override
    protected void onCloseClick() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_guide;
    }

    @Override
    protected boolean shouldLoadBgImage() {
        // No background image is loaded for this card, so no image params are needed.
        return false;
    }

    @Override
    protected Object[] getBgImageParams() {
        return null;
    }
}
