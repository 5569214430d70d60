// Stand-in for the ad API's splash ad (com.belratia.sdk.api.TTSplashOb), the type SplashObListener delivers.
package com.belratia.sdk.api;

import android.view.View;

/**
 * A splash ad: its view and how it reacts to a click.
 */
public interface TTSplashOb {

    View getSplashView();

    int getInteractionType();
}
