/*
 * Compound keypad view: each constructor inflates the key_board_view layout into this vertical
 * LinearLayout, looks up twelve buttons and makes the view itself their click listener. onClick
 * then forwards the clicked button to the single OnKeyClickListener set through
 * setOnItemClickListener, so the receiver identifies the key by the view it gets. Clicks that
 * arrive before a listener is set are dropped.
 */
package com.fenlano.bumblebee.ring.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.R;

public class KeyBoardView extends LinearLayout implements View.OnClickListener {
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button btn5;
    private Button btn6;
    private Button btn7;
    private Button btn8;
    private Button btn9;
    private Button btn0;
    private Button btnJ;
    private Button btnX;

    private OnKeyClickListener itemClickListener;

    public KeyBoardView(Context context) {
        super(context);
        MethodBeat.i(304);
        initViews();
        MethodBeat.o(304);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(305);
        initViews();
        MethodBeat.o(305);
    }

    public KeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(306);
        initViews();
        MethodBeat.o(306);
    }

    /**
     * Called from every constructor, so all three build the same view tree; the lookups assume the
     * layout holds all twelve ids, otherwise the matching setOnClickListener call throws a
     * NullPointerException.
     */
    private void initViews() {
        MethodBeat.i(307);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.key_board_view, this);
        btn1 = findViewById(R.id.btn_1);
        btn2 = findViewById(R.id.btn_2);
        btn3 = findViewById(R.id.btn_3);
        btn4 = findViewById(R.id.btn_4);
        btn5 = findViewById(R.id.btn_5);
        btn6 = findViewById(R.id.btn_6);
        btn7 = findViewById(R.id.btn_7);
        btn8 = findViewById(R.id.btn_8);
        btn9 = findViewById(R.id.btn_9);
        btn0 = findViewById(R.id.btn_0);
        btnJ = findViewById(R.id.btn_j);
        btnX = findViewById(R.id.btn_x);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btnJ.setOnClickListener(this);
        btnX.setOnClickListener(this);
        btn0.setOnClickListener(this);
        MethodBeat.o(307);
    }

    /**
     * Replaces any earlier listener, since only one is held; passing null stops forwarding.
     */
    public void setOnItemClickListener(OnKeyClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(308);
        if (itemClickListener != null) {
            itemClickListener.onKeyClick(v);
        }
        MethodBeat.o(308);
    }

    /**
     * Callback for key presses; the argument is the clicked Button, whose id tells which key it
     * was.
     */
    public interface OnKeyClickListener {
        void onKeyClick(View v);
    }
}
