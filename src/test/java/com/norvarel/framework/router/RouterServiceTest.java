package com.norvarel.framework.router;

import android.app.Activity;
import android.content.Intent;

import com.fenlano.bumblebee.start.config.StartService;
import com.fenlano.bumblebee.ui.MainActivity;
import com.norvarel.framework.core.service.ServiceLocator;
import com.norvarel.open.qbase.perf.PerfConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lookup rules the start rests on: a route opens the class of the module table that carries
 * it, and a service is the declared implementation of its api.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterServiceTest {

    @Test
    public void routeStartsItsActivityWithExtrasAndFlags() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build("qkan://app/main_activity").with("key_main_tab", "video").addFlags(603979776).go(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("video", started.getStringExtra("key_main_tab"));
        assertEquals(603979776, started.getFlags() & 603979776);

        Router.build("qkan://app/no_such_page").go(from);
        assertNull(shadowOf(from).getNextStartedActivity());
        assertNull(Router.build("qkan://app/no_such_page").getFragment(from));
    }

    @Test
    public void singletonServiceIsOneInstanceAndUndeclaredApiFails() {
        assertSame(ServiceLocator.getService(StartService.class), ServiceLocator.get(StartService.class));
        try {
            ServiceLocator.getService(PerfConfig.class);
            fail();
        } catch (IllegalStateException expected) {
            // no module declares it
        }
    }
}
