// Stand-in for the ad API's banner ad (com.belratia.sdk.api.TTBannerOb), the type BannerObListener delivers.
package com.belratia.sdk.api;

import android.view.View;

/**
 * A banner ad: its view and how it reacts to a click.
 */
public interface TTBannerOb {

    View getBannerView();

    int getInteractionType();
}
