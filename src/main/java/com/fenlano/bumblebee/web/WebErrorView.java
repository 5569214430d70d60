/*
 * Shows an error panel inflated from view_webview_error into this RelativeLayout and turns taps on
 * its three child views into Listener callbacks: the error button asks for a retry, the report
 * view for a report, and the service view for contacting service. Each tap reads the listener only
 * when it happens, so the listener can be set or replaced at any time after construction. Until
 * one is set, taps do nothing.
 */
package com.fenlano.bumblebee.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.R;

public class WebErrorView extends RelativeLayout {

    public interface Listener {

        void onRetry();

        void onReport();

        void onContactService();
    }

    /**
     * Null until setListener is called. Every click handler checks it first and returns without a
     * callback while it is null.
     */
    private Listener listener;

    public WebErrorView(Context context) {
        this(context, null);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(3664);
        initView(context);
        MethodBeat.o(3664);
    }

    private void initView(Context context) {
        MethodBeat.i(3665);
        // Inflation attaches the layout to this view, so the findViewById calls below must come
        // after it or they would find nothing.
        LayoutInflater.from(context).inflate(R.layout.view_webview_error, this);

        View btnError = findViewById(R.id.vcw_btn_error);
        btnError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(3667);
                if (listener == null) {
                    MethodBeat.o(3667);
                    return;
                }
                listener.onRetry();
                MethodBeat.o(3667);
            }
        });

        View viewReport = findViewById(R.id.vcw_view_report);
        viewReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(3666);
                if (listener == null) {
                    MethodBeat.o(3666);
                    return;
                }
                listener.onReport();
                MethodBeat.o(3666);
            }
        });

        View viewKf = findViewById(R.id.vcw_view_kf);
        viewKf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(3663);
                if (listener == null) {
                    MethodBeat.o(3663);
                    return;
                }
                listener.onContactService();
                MethodBeat.o(3663);
            }
        });
        MethodBeat.o(3665);
    }

    /**
     * Passing null turns the three views back into no-ops.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
