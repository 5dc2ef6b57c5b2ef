/*
 * Robolectric tests of the Start splash: it must hand over to MainActivity within about five
 * seconds and finish itself, and pressing back must cancel that hand-over.
 */
package com.lorlano.ali.ahlalbait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheListAfterItsPauseAndFinishes() throws InterruptedException {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Right after setup nothing has started yet, so the hand-over must come later, from a
        // delay.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());

        // Polls every 100 ms for up to 5 s and returns null if nothing starts; a null here fails
        // the test with a NullPointerException.
        Intent next = LaunchOnHost.nextStartedWithin5s(start);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void backOnTheSplashCancelsTheHandOver() throws InterruptedException {
        ActivityController<Start> splash = Robolectric.buildActivity(Start.class).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        // The splash is taken through pause, stop and destroy, as the system would do after back.
        splash.pause().stop().destroy();

        // Real time passes so that a pending timer would fire; no start may be queued in that
        // time.
        Thread.sleep(2000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
