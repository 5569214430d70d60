package com.norvarel.qukan.ui.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's message toast: a plain Android toast; the type is not shown.
 */
public final class MsgUtils {

    /**
     * Kinds of message.
     */
    public enum Type {
        SUCCESS, WARNING, ERROR
    }

    private MsgUtils() {
    }

    public static void show(Context context, String text, Type type) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
