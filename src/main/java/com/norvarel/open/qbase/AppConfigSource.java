/*
 * Abstracts where the app's channel, key, secret, version code and debug switch come from.
 */
package com.norvarel.open.qbase;

public interface AppConfigSource {

    String getChannel();

    String getAppKey();

    String getAppSecret();

    int getVersionCode();

    boolean isDebugEnabled();
}
