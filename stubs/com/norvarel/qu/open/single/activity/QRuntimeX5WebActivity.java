package com.norvarel.qu.open.single.activity;

/**
 * Stand-in for the web runtime's single-page X5Web screen: the same screen as
 * {@link QRuntimeWebActivity}, whose {@code QX5WebView} already stands in for the X5 view.
 */
public class QRuntimeX5WebActivity extends QRuntimeWebActivity {
}
