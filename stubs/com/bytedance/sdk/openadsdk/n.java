// Stand-in for the ad SDK's dislike dialog (com.bytedance.sdk.openadsdk.n).
package com.bytedance.sdk.openadsdk;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * Lists an ad's filter words in a dialog; the pick or the cancel goes to the callback.
 */
public class n {

    /** Dislike callback: a(position, name) on a pick, a() on cancel. */
    public interface a {
        void a(int position, String value);

        void a();
    }

    private final Context context;
    private final List<d> words;
    private a callback;

    public n(Context context, List<d> words) {
        this.context = context;
        this.words = words;
    }

    /** Sets the callback. */
    public void a(a callback) {
        this.callback = callback;
    }

    /** Shows the dialog. */
    public void a() {
        final String[] names = new String[words.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = words.get(i).b();
        }
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> {
                    if (callback != null) {
                        callback.a(which, names[which]);
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) {
                        callback.a();
                    }
                })
                .show();
    }
}
