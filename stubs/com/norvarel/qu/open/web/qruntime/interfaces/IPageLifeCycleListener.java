package com.norvarel.qu.open.web.qruntime.interfaces;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for the web runtime's page life-cycle listener: start, finish and error of a page load.
 */
public interface IPageLifeCycleListener {

    void pageError(View view, String msg);

    void pageStart(View view, String url, Bitmap bitmap);

    void pageFinish(View view, String url);

    boolean shouldOverrideUrlLoading(View view, String url);
}
