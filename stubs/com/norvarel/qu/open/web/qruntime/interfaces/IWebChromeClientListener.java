package com.norvarel.qu.open.web.qruntime.interfaces;

/**
 * Stand-in for the web runtime's chrome listener: load progress and page title.
 */
public interface IWebChromeClientListener {

    void onProgressChanged(int progress);

    void onTitleChanged(String title);
}
