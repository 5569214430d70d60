package com.norvarel.framework.ui.toast;

import android.widget.Toast;

import com.norvarel.framework.core.common.App;

/**
 * Stand-in for the framework's toast helper: a short Android toast on the application context.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(String text) {
        Toast.makeText(App.get(), text, Toast.LENGTH_SHORT).show();
    }
}
