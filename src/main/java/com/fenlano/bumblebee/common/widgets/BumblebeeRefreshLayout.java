/*
 * A SmartRefreshLayout whose constructors chain into one that installs a MaterialHeader as its
 * pull-to-refresh header, tinted with one fixed colour.
 */
package com.fenlano.bumblebee.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.norvarel.qukan.ui.refresh.MaterialHeader;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BumblebeeRefreshLayout extends SmartRefreshLayout {
    public BumblebeeRefreshLayout(Context context) {
        this(context, null);
    }

    public BumblebeeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BumblebeeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MethodBeat.i and MethodBeat.o bracket the method with the same id, marking entry and
        // exit for the perf monitor's tracing.
        MethodBeat.i(2050);
        initHeader();
        MethodBeat.o(2050);
    }

    private void initHeader() {
        MethodBeat.i(2051);

        MaterialHeader materialHeader = new MaterialHeader(getContext());
        int newColor = Color.parseColor("#313332");
        // The same colour fills every slot of the scheme, so the spinner never changes colour.
        materialHeader.setColorSchemeColors(newColor, newColor, newColor);
        setRefreshHeader(materialHeader);

        MethodBeat.o(2051);
    }
}
