// Stand-in for the ad API's custom dislike-dialog base (com.belratia.sdk.api.TTObDislikeDialogAbstract).
package com.belratia.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.x;

/**
 * A dislike dialog the app lays out itself; the SDK reads its layout through x.
 */
public abstract class TTObDislikeDialogAbstract extends x {

    public TTObDislikeDialogAbstract(Context context) {
        super(context);
    }

    /** Returns the dialog's layout id. */
    public abstract int getLayoutId();

    /** Returns the ids of the list views that show the reasons. */
    public abstract int[] getTTDislikeListViewIds();

    /** Returns the dialog's layout params. */
    public abstract ViewGroup.LayoutParams getLayoutParams();

    @Override
    public final int a() {
        return getLayoutId();
    }

    @Override
    public final int[] b() {
        return getTTDislikeListViewIds();
    }

    @Override
    public final ViewGroup.LayoutParams c() {
        return getLayoutParams();
    }
}
