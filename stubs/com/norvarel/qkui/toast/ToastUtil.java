package com.norvarel.qkui.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's UI toast: a plain Android toast.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
