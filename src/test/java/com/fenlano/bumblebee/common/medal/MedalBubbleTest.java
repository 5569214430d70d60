/*
 * Checks the medal bubble that MedalService adds as a direct child of MainActivity's content
 * frame. It must still be there after 4 s and gone after 6 s of main-looper time. A tap must open
 * QWebViewActivity with ApiConfig.medalUrl and remove the bubble.
 */
package com.fenlano.bumblebee.common.medal;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.ui.MainActivity;
import com.norvarel.framework.core.service.ServiceLocator;
import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.QWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The medal bubble: shown on the top screen, gone after 5 s, a tap opens the medal page.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalBubbleTest {

    /**
     * Looks only at direct children of the content frame and returns the first bubble, or null
     * when none is attached.
     */
    private static MedalBubbleView bubbleOf(MainActivity main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MedalBubbleView) {
                return (MedalBubbleView) content.getChildAt(i);
            }
        }
        return null;
    }

    private static BumblebeeMedalModel medal() {
        BumblebeeMedalModel medal = new BumblebeeMedalModel();
        medal.setToast("获得勋章 铃声达人 +500金币");
        return medal;
    }

    @Test
    public void bubbleShowsOnTopScreenAndGoesAfterFiveSeconds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceLocator.get(MedalService.class).showMedal(medal());
        // idleFor advances the looper's clock, so 4 s here plus 2 s below bracket the 5 s removal
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotNull(bubbleOf(main));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(bubbleOf(main));
    }

    @Test
    public void tapOpensTheMedalPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceLocator.get(MedalService.class).showMedal(medal());
        // Drains the queued work so the bubble is attached before it is looked up; with no bubble
        // the click below would throw a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();

        bubbleOf(main).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(QWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ApiConfig.medalUrl, opened.getStringExtra(Const.WEBVIEW_URL));
        assertNull(bubbleOf(main));
    }
}
