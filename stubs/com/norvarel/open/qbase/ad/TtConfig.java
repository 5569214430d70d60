package com.norvarel.open.qbase.ad;

/**
 * Stand-in for the platform's TT ad settings, which the app provides as a service.
 */
public interface TtConfig {

    String getAppId();

    String getAppName();

    boolean isDebug();
}
