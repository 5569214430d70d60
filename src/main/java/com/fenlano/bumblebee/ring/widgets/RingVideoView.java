/*
 * Shows a full-screen incoming-call view that plays a stored video, displays the caller, and
 * offers hang-up and pick-up buttons; it can serve as a FloatView. Setup inflates the layout,
 * plays the path stored under "key_mp4_path" into the video container, creates a CallController
 * and resolves the caller label. Each click stops the video first. Back then asks the float
 * listener to close, hang-up calls the controller's onFinish, and pick-up calls its onDone.
 */
package com.fenlano.bumblebee.ring.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.window.floating.FloatView;
import com.fenlano.bumblebee.common.window.floating.FloatViewListener;
import com.fenlano.bumblebee.common.window.floating.FloatViewParams;
import com.fenlano.bumblebee.common.utils.ContactNameUtil;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.ring.helper.VideoPlayerHelper;
import com.fenlano.bumblebee.ring.phone.CallController;
import com.fenlano.bumblebee.video.R;

public class RingVideoView extends FrameLayout implements View.OnClickListener, FloatView {
    private TextView callNumberView;

    private ImageView handUpView;
    private ImageView pickUpView;

    private FrameLayout videoContainer;
    private FloatViewListener floatViewListener;

    private String callNumber;
    private CallController callController;
    /**
     * Only this constructor sets callNumber; the XML constructors leave it null, so the label
     * shows the lookup result or the unknown-caller text.
     */
    public RingVideoView(@NonNull Context context, String callNumber) {
        super(context);
        MethodBeat.i(394);
        this.callNumber = callNumber;
        initViews();
        MethodBeat.o(394);
    }

    public RingVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(395);
        initViews();
        MethodBeat.o(395);
    }

    public RingVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(396);
        initViews();
        MethodBeat.o(396);
    }

    private void initViews() {
        MethodBeat.i(397);
        LayoutInflater.from(getContext()).inflate(R.layout.view_ring_video, this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        callNumberView = (TextView) findViewById(R.id.tv_call_number);
        handUpView = (ImageView) findViewById(R.id.iv_hand_up);
        videoContainer = (FrameLayout) findViewById(R.id.fl_view);
        pickUpView = (ImageView) findViewById(R.id.iv_pick_up);
        handUpView.setOnClickListener(this);
        pickUpView.setOnClickListener(this);
        // Playback starts during construction, before the view is attached, and the stored path
        // may be null.
        VideoPlayerHelper.getInstance().play(getContext(), PreferenceHelper.getInstance().getStringOrNull("key_mp4_path"), videoContainer);
        callController = new CallController();
        String name = ContactNameUtil.getContactName(getContext(), callNumber);
        // The label falls back in order from contact name to raw number to the fixed
        // unknown-caller text.
        if (!TextUtils.isEmpty(name)){
            callNumberView.setText(name);
        }else if (!TextUtils.isEmpty(callNumber)){
            callNumberView.setText(callNumber);
        }else {
            callNumberView.setText("未知来电");
        }
        MethodBeat.o(397);
    }

    @Override
    public void setFloatViewListener(FloatViewListener floatViewListener) {
        this.floatViewListener = floatViewListener;
    }

    /**
     * The FloatView parameter methods do nothing, and getParams returns null, so this view keeps
     * no window parameters.
     */
    @Override
    public void setParams(FloatViewParams params) {
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams l) {

    }

    @Override
    public FloatViewParams getParams() {
        return null;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(398);
        // The video stops before the clicked id is checked, so every click, including back, ends
        // playback.
        VideoPlayerHelper.getInstance().stop();
        // Back is checked apart from the call buttons; with no listener set, back only stops the
        // video.
        if (v.getId() == R.id.iv_back){
            if (floatViewListener != null){
                floatViewListener.onClose();
            }
        }
        if (v.getId() == R.id.iv_hand_up){
            if (callController != null){
                callController.onFinish();
            }
        }else if (v.getId() == R.id.iv_pick_up){
            if (callController != null){
                callController.onDone();
            }
        }
        MethodBeat.o(398);
    }
}
