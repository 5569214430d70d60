/*
 * One cell of the bottom tab bar: a vertical layout inflated with a title and an icon, plus the
 * key that identifies the tab. Overriding setSelected pushes the selected state down to both child
 * views.
 */
package com.fenlano.bumblebee.bottomtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.platform.log.Log2;
import com.fenlano.bumblebee.R;

/**
 * 底部tab按钮
 */

public class TabButton extends LinearLayout {

    private TextView titleView;
    private ImageView iconView;
    /**
     * Key that BottomTabButton reads for reporting, the login check and listener calls.
     */
    private String tabKey;

    public TabButton(Context context) {
        super(context);
        initViews();
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates into this view so the layout's children become this view's children; the title
        // and icon are then looked up by id.
        inflater.inflate(R.layout.view_tab_button, this);
        titleView = (TextView) findViewById(R.id.tv_tab_name);
        iconView = (ImageView) findViewById(R.id.imv_tab_icon);

    }

    public void setTabText(String text) {
        // The null check skips the call when the layout has no view with this id.
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setIconSrcResource(int resId) {
        // Logs every id, including 0 for an unrecognised key.
        Log2.log("resId = " + resId);
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    public void setTabKey(String key) {
        tabKey = key;
    }

    public String getTabKey() {
        return tabKey;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (titleView != null) {
            titleView.setSelected(selected);
        }
        if (iconView != null) {
            iconView.setSelected(selected);
        }
    }
}
