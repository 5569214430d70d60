/*
 * Horizontal bubble with a 20dp network icon and 12sp white text, which starts invisible.
 * setBubbleData loads the icon and sets the toast with its first run of digits highlighted, then
 * posts BubbleShowTask. That task calls animateIn, which slides the view leftward by its own width
 * on the x axis and makes it visible. Any view animation is cleared when the bubble is detached.
 */
package com.fenlano.bumblebee.common.medal;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.R;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.utils.ColorSpanProvider;
import com.qtt.perfmonitor.trace.core.MethodBeat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MedalBubbleView extends LinearLayout {

    private NetworkImageView iconView;
    private TextView textView;

    private BumblebeeMedalModel bubbleData;

    /**
     * Compiled once per view in initViews; it matches runs of ASCII digits.
     */
    private Pattern numberPattern;

    public MedalBubbleView(Context context) {
        this(context, null);
    }

    public MedalBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedalBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(1728);
        initViews();
        MethodBeat.o(1728);
    }

    private void initViews() {
        MethodBeat.i(1729);
        setOrientation(HORIZONTAL);
        setBackground(getContext().getResources().getDrawable(R.drawable.common_bg_bubble));
        setGravity(Gravity.CENTER_VERTICAL);
        // INVISIBLE rather than GONE, so the view is still measured and laid out and animateIn can
        // read a real width.
        setVisibility(INVISIBLE);

        int paddingLeft = ScreenUtil.dp2px(9);
        int paddingVertical = ScreenUtil.dp2px(5);
        // Padding of 9dp on the left, 4dp on the right and 5dp at top and bottom.
        setPadding(paddingLeft, paddingVertical, ScreenUtil.dp2px(4), paddingVertical);

        iconView = new NetworkImageView(getContext());
        int imageSize = ScreenUtil.dp2px(20.0F);
        iconView.setImageWidthAndHeight(imageSize, imageSize);
        iconView.setLayoutParams(new LinearLayoutCompat.LayoutParams(imageSize, imageSize));

        textView = new TextView(getContext());
        textView.setTextSize(12f);
        textView.setPadding(ScreenUtil.dp2px(1), 0, 0, 0);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));

        addView(iconView);
        addView(textView);

        numberPattern = Pattern.compile("[0-9]+");
        MethodBeat.o(1729);
    }

    public void setBubbleData(BumblebeeMedalModel data) {
        MethodBeat.i(1730);
        bubbleData = data;
        bindData();
        MethodBeat.o(1730);
    }

    private void bindData() {
        MethodBeat.i(1731);
        // A null model leaves the view unbound, and no show task is posted, so it stays invisible.
        if (bubbleData != null) {
            if (!TextUtils.isEmpty(bubbleData.getIcon())) {
                iconView.setImage(bubbleData.getIcon());
            }
            // A null or empty toast produces empty text.
            textView.setText(highlightNumber(bubbleData.getToast()));
            postShow();
        }
        MethodBeat.o(1731);
    }

    private void postShow() {
        MethodBeat.i(1732);
        // Defers animateIn instead of calling it now. At this point showMedal has not yet added
        // the view, and getWidth() would be 0.
        post(new BubbleShowTask(this));
        MethodBeat.o(1732);
    }

    final void animateIn() {
        MethodBeat.i(1735);
        // Example: a width of 200 px animates translationX from 200 to 0. The bubble starts
        // shifted right by its own width and eases left into place over 500 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX", getWidth(), 0);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
        // Made visible as the animation starts, while it is still offset.
        setVisibility(VISIBLE);
        MethodBeat.o(1735);
    }

    /**
     * Only the first digit run is highlighted. For "Got 3 medals, 10 points", only "3" receives
     * both the provider's span and the fixed foreground colour.
     */
    private SpannableStringBuilder highlightNumber(String toast) {
        MethodBeat.i(1733);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(toast)) {
            ssb.append(toast);
            Matcher matcher = numberPattern.matcher(toast);
            if (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ssb.setSpan(ColorSpanProvider.getInstance(getContext()).getSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF9CE16")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        MethodBeat.o(1733);
        return ssb;
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodBeat.i(1734);
        super.onDetachedFromWindow();
        clearAnimation();
        MethodBeat.o(1734);
    }

}
