/*
 * Checks a 600 ms debounce on a real View under Robolectric, moving the shadow system clock
 * instead of sleeping so the timing is exact.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DebouncedClickListenerTest {
    /** A click inside the delay is dropped without restarting it; one at the delay goes through. */
    @Test
    public void secondClickInsideDelayIsDropped() {
        // A one-element array lets the anonymous listener count calls, since a captured local int
        // could not be changed.
        int[] clicks = new int[1];
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new DebouncedClickListener(600) {
            @Override
            public void onDebouncedClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        view.performClick();
        assertEquals(1, clicks[0]);
        // This brings the clock to 400 + 200 = 600 ms after the first click, exactly the delay, so
        // this click must pass.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
