/*
 * Gives the TtConfig api its app id and the app's display name from string resources, and passes
 * on the application's debug flag.
 */
package com.fenlano.bumblebee.common.config;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.ad.TtConfig;
import com.fenlano.bumblebee.R;

/**
 * The app's TT ad SDK settings: its app id and name from string resources.
 */
@QkServiceDeclare(api = TtConfig.class, singleton = true)
public class BumblebeeTtConfig implements TtConfig {

    @Override
    public String getAppId() {
        // Like the other getters, this reads the resource on every call; nothing is stored here.
        return BaseApplication.getInstance().getString(R.string.tt_app_id);
    }

    @Override
    public String getAppName() {
        return BaseApplication.getInstance().getString(R.string.app_name);
    }

    @Override
    public boolean isDebug() {
        // Returns whatever BaseApplication.isDebug gives at the time of the call.
        return BaseApplication.isDebug();
    }
}
