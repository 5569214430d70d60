/*
 * Adds a 120 by 80 pixel target to the activity's content frame at left margin 600 and top margin
 * 300, then lays a RingSetRingGuideCoverView over the whole frame, pointed at that target. The
 * arrow, child 0, and the tip, child 1, are checked as dp offsets from the target's on-screen
 * position.
 */
package com.fenlano.bumblebee.ring.widgets;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenlano.bumblebee.ui.MainActivity;
import com.norvarel.framework.core.utils.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The set-ring guide over the ring button: the arrow points at the button from its left, the tip
 * sits below the arrow.
 */
@RunWith(RobolectricTestRunner.class)
public class RingSetRingGuideCoverViewTest {

    @Test
    public void arrowAndTipsSitLeftOfTheTarget() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup root = main.findViewById(android.R.id.content);
        View target = new View(main);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(120, 80);
        params.leftMargin = 600;
        params.topMargin = 300;
        root.addView(target, params);
        // The target must be laid out before the guide is given it, so that it has a real screen
        // position.
        shadowOf(Looper.getMainLooper()).idle();

        RingSetRingGuideCoverView guide = new RingSetRingGuideCoverView(main);
        guide.setItemView(target);
        guide.setTipsText("点这里，就可以把当前视频设为来电铃声哦！");
        root.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A second idle lays out the guide, which places its arrow and tip from the target's
        // position.
        shadowOf(Looper.getMainLooper()).idle();

        int[] at = new int[2];
        target.getLocationOnScreen(at);
        View arrow = guide.getChildAt(0);
        View tips = guide.getChildAt(1);
        // The arrow's left edge is 96 dp left of the target, and its top is level with the
        // target's top.
        assertEquals(at[0] - ScreenUtil.dp2px(96), arrow.getLeft());
        assertEquals(at[1], arrow.getTop());
        // The tip starts 99 dp left of the arrow and 12 dp below the arrow's bottom.
        assertEquals(arrow.getLeft() - ScreenUtil.dp2px(99), tips.getLeft());
        assertEquals(arrow.getBottom() + ScreenUtil.dp2px(12), tips.getTop());
    }
}
