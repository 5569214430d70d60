package com.norvarel.open.manager;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the platform's device identifier manager: the device's Android id.
 */
public class JFIdentifierManager {

    private static final JFIdentifierManager INSTANCE = new JFIdentifierManager();
    private String identifier;

    public static JFIdentifierManager getInstance() {
        return INSTANCE;
    }

    public void initIdentifier(Context context) {
        identifier = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
