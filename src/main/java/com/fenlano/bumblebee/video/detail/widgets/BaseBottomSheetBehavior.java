/*
 * Extends the design library's sheet behavior with one piece of state, a weakly held scrolling
 * child. from() fetches the behavior from a view's CoordinatorLayout params and rejects any other
 * behavior. setScrollingChild and getScrollingChild store and read the child, and the nested
 * callback type lets sheets subclass the callback under this class's name.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * The bottom-sheet behavior of the app's sheets (set on design_bottom_sheet in
 * munity_base_view_bottom_sheet_dialog): the design library's behavior, plus the list the sheet
 * scrolls with.
 */
public class BaseBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Weak, so the sheet does not keep a removed list alive; null until setScrollingChild gets a
     * view.
     */
    private WeakReference<View> scrollingChild;

    /**
     * For code that attaches the behavior itself; the two-argument form is the one
     * CoordinatorLayout uses when it inflates a behavior from layout XML.
     */
    public BaseBottomSheetBehavior() {
    }

    public BaseBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of a sheet view laid out with this behavior; throws when the view has another.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BaseBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view outside a CoordinatorLayout, or one with a plain BottomSheetBehavior, fails here
        // with a clear message rather than with a ClassCastException at the cast below.
        if (!(params instanceof CoordinatorLayout.LayoutParams)
                || !(((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof BaseBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not laid out with BaseBottomSheetBehavior");
        }
        return (BaseBottomSheetBehavior<V>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
    }

    /**
     * Names the list the sheet scrolls with.
     */
    public void setScrollingChild(View child) {
        // Passing null forgets the child, and getScrollingChild also returns null once the child
        // has been collected.
        scrollingChild = child == null ? null : new WeakReference<>(child);
    }

    /**
     * The list named by setScrollingChild, or null.
     */
    public View getScrollingChild() {
        return scrollingChild == null ? null : scrollingChild.get();
    }

    /**
     * Told when the sheet changes state or slides.
     */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }
}
