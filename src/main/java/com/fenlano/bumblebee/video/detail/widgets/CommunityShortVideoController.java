/*
 * Drives the overlay on top of a community short video: a buffer bar shows while loading or
 * stalled, a progress bar shows only for clips longer than five seconds, and a pause icon appears
 * after a tap on the panel. Single taps on the panel go to the listener passed to
 * setOnClickListener and double taps go to the separate DoubleClickListener, which the optional
 * guide overlay also uses. setMediaControl registers this object as the media's intercept, so
 * b(Uri) can refuse to proceed while the network is down or the views were never inflated. The
 * child views exist only after the one-argument constructor has run initViews.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.detail.gesture.DoubleTapListener;

public class CommunityShortVideoController extends BaseVideoController implements com.norvarel.open.qbase.videoplayer.core.a {
    private ClipProgressBar bufferBar;
    private ImageView pauseView;
    private ProgressBar progressBar;
    private RelativeLayout controlPanel;
    private boolean completed;
    private ViewGroup panelContainer;
    /**
     * True only after the one-argument constructor has inflated the views, and b(Uri) returns true
     * while it is false.
     */
    boolean initialized;
    /**
     * Optional, and checked for null before each call, so double taps are ignored until a listener
     * is set.
     */
    private DoubleClickListener doubleClickListener;

    public interface DoubleClickListener {
        void onDoubleClick();
    }

    public void setOnDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public CommunityShortVideoController(@NonNull Context context) {
        this(context, null);
        // The flag is set before inflating, and the two-argument constructor alone leaves it false
        // with no child views.
        initialized = true;
        initViews();
    }

    public CommunityShortVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Inflates with attachToRoot true so the layout's children become children of this controller,
     * then caches them; controlPanel and panelContainer are looked up with the same id.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.munity_short_video_control, this, true);
        pauseView = findViewById(R.id.imv_pause);
        controlPanel = findViewById(R.id.fl_control_panel_container);
        panelContainer = findViewById(R.id.fl_control_panel_container);
        bufferBar = findViewById(R.id.buffer_bar);
        progressBar = findViewById(R.id.progress_bar);
    }


    /**
     * Instead of making this view clickable, it splits the listener over two targets: touches on
     * the control panel, where a single tap also reveals the pause icon, and clicks on the pause
     * icon itself, which hide it again; it dereferences controlPanel and pauseView, so the views
     * must already be inflated.
     */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        controlPanel.setOnTouchListener(new DoubleTapListener() {
            @Override
            public void onSingleTap(View view, MotionEvent e) {
                listener.onClick(view);
                if (pauseView.getVisibility() == GONE) {
                    pauseView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onDoubleTap(View view, MotionEvent e) {
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick();
                }
            }
        });
        pauseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                // Hiding after the callback means the icon is visible only between a panel tap and
                // the next tap on the icon.
                pauseView.setVisibility(GONE);
            }
        });
    }

    /**
     * Adds a new guide view on top of the panel on every call; either kind of tap hides it, and a
     * double tap is also forwarded to the double-click listener.
     */
    public void showDoubleClickGuide() {
        final DoubleClickGuideView guideView = new DoubleClickGuideView(getContext());
        controlPanel.addView(guideView);
        guideView.setOnTouchListener(new DoubleTapListener() {
            @Override
            public void onSingleTap(View view, MotionEvent e) {
                if (guideView != null) {
                    guideView.setVisibility(GONE);
                }
            }

            @Override
            public void onDoubleTap(View view, MotionEvent e) {
                if (guideView != null) {
                    guideView.setVisibility(GONE);
                }
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick();
                }
            }
        });
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Uri uri) {
        com.norvarel.platform.log.Log2.debug("QkVideoView", "startPrepare");
        // While loading, the buffer bar replaces the progress bar.
        bufferBar.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }


    @Override
    public void d() {
        bufferBar.setVisibility(GONE);
        completed = true;
        // The progress bar comes back only for durations over 5000 ms, so a 4000 ms clip never
        // shows it; the pause icon is hidden and completed is set.
        if (a.getDuration() > 5 * 1000) {
            progressBar.setVisibility(VISIBLE);
        }
        pauseView.setVisibility(GONE);

    }

    @Override
    public void a(int bufferPrecentage) {
        // Same swap as during preparation: the buffer bar is shown and the progress bar hidden,
        // whatever the percentage.
        bufferBar.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void b(int bufferPrecentage) {
        bufferBar.setVisibility(GONE);
        // Hides the buffer bar and, for clips over 5000 ms, restores the progress bar, matching
        // the rule in d().
        if (a.getDuration() > 5 * 1000) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void f() {
        pauseView.setVisibility(GONE);
    }

    @Override
    public void a(long position, long duration) {
        if (duration > 5 * 1000) {
            // The multiplication stays in long so large millisecond positions cannot overflow; for
            // example position 30000 of duration 60000 gives 50, and clips of 5000 ms or less
            // leave the bar untouched.
            long val = position * 100 / duration;
            progressBar.setProgress((int) val);
        }
    }

    @Override
    public void g() {
        super.g();
        // Fills the bar completely after the base handling, regardless of the last reported
        // position.
        progressBar.setProgress(100);
    }

    @Override
    public void e() {
        super.e();
    }

    @Override
    public boolean b(final Uri uri) {
        com.norvarel.platform.log.Log2.debug("QkVideoView", "startPrepare");
        // Returns true after a network-error toast when offline, true when the views were never
        // initialized, and false otherwise.
        if (!NetworkUtil.isConnected(getContext())) {
            com.norvarel.qkui.toast.ToastUtil.show(CommunityApplication.getInstance(), getResources().getString(R.string.net_error_text));
            return true;
        } else if (!initialized) {
            return true;
        }
        return false;
    }

    @Override
    public boolean c(int status) {
        return false;

    }


    /**
     * Returns whatever was last passed to setControlAttachView, or null if it was never set.
     */
    @Override
    public ViewGroup b() {
        return attachView;
    }

    private ViewGroup attachView;

    public void setControlAttachView(ViewGroup attachView) {
        this.attachView = attachView;
    }

    @Override
    public void setMediaControl(com.norvarel.open.qbase.videoplayer.core.b media) {
        super.setMediaControl(media);
        // Registering itself as intercept is what lets the media consult b(Uri) and c(int) on this
        // controller.
        media.setMediaIntercept(this);
    }

    @Override
    public void a(int extra, String action) {
        super.a(extra, action);
        // After the base handling, this always shows the generic video error toast.
        setIsUnConnectState(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The argument is not read; every call shows the same error toast.
     */
    private void setIsUnConnectState(boolean unConnect) {
        com.norvarel.qkui.toast.ToastUtil.show(CommunityApplication.getInstance(), getResources().getString(R.string.munity_video_error_msg));
    }
}
