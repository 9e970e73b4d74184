/*
 * Follows the app from the splash, which is expected to finish after 600 ms of looper time, into
 * the main screen, and checks the category tiles listed there.
 */
package com.obbemex.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestBase {

    @Test
    public void splashLeadsAfter600msToTheMainScreenWithTheTopCategories() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 500 ms the splash is still open, and 100 ms more crosses its delay.
        idleFor(500);
        assertFalse(splash.isFinishing());
        idleFor(100);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // texts binds every adapter position, so tiles off screen count as well.
        List<String> tiles = texts((RecyclerView) main.findViewById(R.id.m_recycler_view));
        // The list is expected to open with the Top header, and Inductance is expected to be
        // absent from it.
        assertEquals("Top", tiles.get(0));
        assertTrue(tiles.toString(), tiles.containsAll(List.of("Length", "Mass", "Temperature", "Currency FX")));
        assertFalse(tiles.toString(), tiles.contains("Inductance"));
        assertEquals("Currency FX", tiles.get(tiles.size() - 1));
    }
}
