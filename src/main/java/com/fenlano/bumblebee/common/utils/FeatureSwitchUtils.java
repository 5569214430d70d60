package com.fenlano.bumblebee.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.open.common.base.BaseApplication;

import java.util.List;

/**
 * Feature switches kept in the preferences, and URL query helpers.
 */
public class FeatureSwitchUtils {

    /**
     * True when the feature's switch (preference "feature_" + key) is on; off by default.
     */
    public static boolean isEnabled(String key) {
        BaseApplication app = BaseApplication.getInstance();
        return app != null && PreferenceUtil.getBoolean(app, "feature_" + key, false);
    }

    /**
     * Returns the query parameters of the URL, in order (empty when it has none).
     */
    public static List<NameValueUtils.NameValuePair> parseQuery(String url) {
        NameValueUtils params = NameValueUtils.create();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    params.append(name, uri.getQueryParameter(name));
                }
            }
        }
        return params.build();
    }
}
