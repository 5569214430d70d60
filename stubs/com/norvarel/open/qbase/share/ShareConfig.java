package com.norvarel.open.qbase.share;

/**
 * Stand-in for the platform's share settings, which the app provides as a service.
 */
public interface ShareConfig {

    String getQqAppId();

    String getSinaAppId();

    String getWxAppId();
}
