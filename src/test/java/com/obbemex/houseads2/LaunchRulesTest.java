/*
 * Checks when the house-ad launch rules fire and how the splash screen hands off to the next
 * activity. Each launchable is given explicit launch times, so the day thresholds are tested
 * without a clock, and shown collects each callback argument. The splash tests run the main looper
 * by hand to cross ISplashScreenActivity.DELAY and to leave or recreate a splash midway. With a
 * loading splash held on a latch, they also check that the progress bar shows before onComplete
 * gets the loaded result.
 */
package com.obbemex.houseads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obbemex.houseads2.activities.ISplashScreenActivity;
import com.obbemex.houseads2.library.houseads.CoolingDaysLaunchable;
import com.obbemex.houseads2.library.houseads.TimerLaunchable;
import com.obbemex.unitconverter.AppTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** When the house ads show: timer_setting.json (1 day, 3 launches, limit 2) and cooling_launch_setting.json (2 days, 3 launches). */
public class LaunchRulesTest extends AppTestBase {

    /**
     * One day in milliseconds; a launch time is START plus whole days, or a day less one
     * millisecond to stay just under a threshold.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * A fixed base time in milliseconds that each test's launch times are offset from.
     */
    private static final long START = 1_700_000_000_000L;

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> shown = new ArrayList<>();

    @Test
    public void timerShowsFromTheThirdLaunchOnceADayHasPassed() throws Exception {
        TimerLaunchable timer = new TimerLaunchable(context);
        timer.setCallbacks(shown::add);
        timer.launch(START);
        timer.launch(START);
        // This is the third launch, but it comes one millisecond short of a day after the first,
        // so nothing shows yet.
        timer.launch(START + DAY - 1);
        assertTrue(shown.isEmpty());
        // The fourth launch, exactly DAY after START, is the first to meet both the day and the
        // launch thresholds.
        timer.launch(START + DAY);
        assertEquals(1, shown.size());
        assertEquals(1, timer.getShowCount());
        assertFalse(timer.isShowLimit());

        // counting starts again from that launch
        timer.launch(START + 3 * DAY);
        timer.launch(START + 3 * DAY);
        assertEquals(1, shown.size());
        // This is the third launch since the last show, and more than a day has passed since then,
        // so the ad shows again; two shows reach the limit of 2.
        timer.launch(START + 4 * DAY);
        assertEquals(2, shown.size());
        assertTrue(timer.isShowLimit());

        // With dontShow set, no later launch shows, whatever its time or count, yet isShown stays
        // true from the earlier shows.
        timer.setDontShow(true);
        for (int i = 0; i < 5; i++) {
            timer.launch(START + 10 * DAY);
        }
        assertEquals(2, shown.size());
        assertTrue(timer.isShown());
    }

    @Test
    public void coolingCountsLaunchesOnlyAfterItsDaysAndShowsOnTheThird() throws Exception {
        CoolingDaysLaunchable cooling = new CoolingDaysLaunchable(context);
        cooling.setCallbacks(shown::add);
        cooling.launch(START);
        for (int i = 0; i < 5; i++) {
            // Launches just under two days after the first are not counted, so five of them still
            // show nothing.
            cooling.launch(START + 2 * DAY - 1);
        }
        assertTrue(shown.isEmpty());
        cooling.launch(START + 2 * DAY);
        cooling.launch(START + 2 * DAY);
        assertTrue(shown.isEmpty());
        // The third launch at or past the two-day mark is the one that shows.
        cooling.launch(START + 2 * DAY);
        assertEquals(1, shown.size());

        cooling.setDontShow(true);
        for (int i = 0; i < 5; i++) {
            cooling.launch(START + 9 * DAY);
        }
        assertEquals(1, shown.size());
    }

    /**
     * Empty activity the splash starts, so the started intent can be matched by its class name.
     */
    public static class Target extends Activity {
    }

    /**
     * A splash whose redirect starts the target at once and whose load returns a fixed string,
     * which onComplete stores for the loading test.
     */
    public static class Splash extends ISplashScreenActivity<String> {
        String completed;

        @Override
        public Class getActivityToStart() {
            return Target.class;
        }

        @Override
        public void redirectTask() {
            startMyActivity();
        }

        @Override
        public String onLoad() {
            return "loaded";
        }

        @Override
        public void onComplete(String result, Intent intent) {
            completed = result;
        }
    }

    @Test
    public void splashRedirectsAfterItsDelayKeepingTheExtras() {
        Intent intent = new Intent(context, Splash.class).putExtra("from", "notification");
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
        // Just before DELAY the splash is still open, and the remaining 100 ms makes it finish.
        idleFor(ISplashScreenActivity.DELAY - 100);
        assertFalse(splash.isFinishing());
        idleFor(100);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Target.class.getName(), next.getComponent().getClassName());
        // The extras of the intent that started the splash are expected on the intent that
        // replaces it.
        assertEquals("notification", next.getStringExtra("from"));
    }

    @Test
    public void aSplashLeftBeforeItsDelayStaysClosedAndARotatedOneStillRedirects() {
        ActivityController<Splash> left = Robolectric.buildActivity(Splash.class).setup();
        idleFor(ISplashScreenActivity.DELAY / 2);
        // Finishing and destroying the splash halfway through the delay must cancel the pending
        // redirect, so nothing is started afterwards.
        left.get().finish();
        left.pause().stop().destroy();
        idleFor(ISplashScreenActivity.DELAY);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        ActivityController<Splash> rotated = Robolectric.buildActivity(Splash.class).setup();
        idleFor(ISplashScreenActivity.DELAY / 2);
        // Recreating the splash mid-delay must still redirect, from the new instance and only
        // once, as the second getNextStartedActivity returning null shows.
        Splash recreated = rotated.recreate().get();
        idleFor(ISplashScreenActivity.DELAY);
        assertTrue(recreated.isFinishing());
        assertEquals(Target.class.getName(), shadowOf(recreated).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(recreated).getNextStartedActivity());
    }

    public static class LoadingSplash extends Splash {
        /**
         * Blocks onLoad until the test counts down, which keeps the splash in its loading state
         * while the progress bar is checked.
         */
        final CountDownLatch loaded = new CountDownLatch(1);

        @Override
        public boolean isLoading() {
            return true;
        }

        @Override
        public String onLoad() {
            try {
                loaded.await();
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked, because onLoad declares no checked
                // exceptions.
                throw new IllegalStateException(e);
            }
            return super.onLoad();
        }
    }

    @Test
    public void aLoadingSplashShowsProgressThenHandsTheLoadedResultOn() throws Exception {
        LoadingSplash splash = Robolectric.buildActivity(LoadingSplash.class).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        View progress = screen.getChildAt(0);
        assertTrue(progress instanceof ProgressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());

        splash.loaded.countDown();
        // The result comes back from another thread, so the looper is polled until the splash
        // finishes.
        waitUntil(splash::isFinishing);
        assertEquals("loaded", splash.completed);
        // Once loading completes, the progress bar is gone from the layout, not just invisible.
        assertEquals(View.GONE, progress.getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Target.class.getName(), next.getComponent().getClassName());
    }
}
