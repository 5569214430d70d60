/*
 * FloatWindowHelper hands a floating view its size params, its window layout params and a close
 * listener, all before the view is added. The helper casts it to View.
 */
package com.fenlano.bumblebee.common.window.floating;

import android.view.WindowManager;

/**
 * A view shown in a floating window by {@link FloatWindowHelper}; implementations are Views.
 */
public interface FloatView {

    FloatViewParams getParams();

    void setParams(FloatViewParams params);

    void setFloatViewListener(FloatViewListener listener);

    void setWindowParams(WindowManager.LayoutParams params);
}
