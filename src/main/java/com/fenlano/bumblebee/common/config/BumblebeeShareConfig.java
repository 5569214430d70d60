/*
 * Supplies the three share app ids for the ShareConfig api declared in the annotation, reading
 * each from a string resource.
 */
package com.fenlano.bumblebee.common.config;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.share.ShareConfig;
import com.fenlano.bumblebee.R;

/**
 * The app's share app ids, kept as string resources.
 */
@QkServiceDeclare(api = ShareConfig.class, singleton = true)
public class BumblebeeShareConfig implements ShareConfig {

    @Override
    public String getQqAppId() {
        // Each getter reads its resource again on every call; nothing is stored in the instance,
        // so a singleton instance holds no state.
        return BaseApplication.getInstance().getString(R.string.share_qq_app_id);
    }

    @Override
    public String getSinaAppId() {
        return BaseApplication.getInstance().getString(R.string.share_sina_app_id);
    }

    @Override
    public String getWxAppId() {
        return BaseApplication.getInstance().getString(R.string.share_wx_app_id);
    }
}
