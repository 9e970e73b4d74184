/*
 * Drives the house-ads example from end to end and checks the app rotation behind it. The first
 * test waits for the two listed apps and taps the first. It then checks that app's dialog, that
 * Download starts a VIEW intent for the store page and that close removes the dialog fragment. The
 * second test expects AppManager to hold two apps and to step through them with incrementCurrent,
 * wrapping from the second back to the first.
 */
package com.obbemex.houseads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obbemex.examples.houseads.HouseAdsExample;
import com.obbemex.examples.houseads.HouseAdsExampleActivity;
import com.obbemex.houseads2.library.houseads.AppManager;
import com.obbemex.unitconverter.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HouseAdsTest extends AppTestBase {

    @Test
    public void theListedAppOpensItsDialogWhoseDownloadOpensItsStorePage() throws Exception {
        HouseAdsExampleActivity activity = Robolectric.buildActivity(HouseAdsExampleActivity.class).setup().get();
        ListView list = HouseAdsExample.findList(activity);
        // The apps arrive from another thread, so the list is polled until both rows are laid out.
        waitUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("Currency FX", ((TextView) row.findViewById(R.id.appName)).getText().toString());
        assertEquals("Convert between the world's currencies",
                ((TextView) row.findViewById(R.id.appDesc)).getText().toString());

        list.performItemClick(row, 0, 0);
        // The DialogFragment is shown through posted work, so the looper runs before the fragment
        // is looked up by its tag.
        idleFor(100);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("app")).getDialog();
        assertEquals("Currency FX", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.download).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obbemex.currencyexchange", store.getDataString());

        dialog.findViewById(R.id.close).performClick();
        idleFor(100);
        assertFalse(dialog.isShowing());
        // Closing must also remove the fragment, not only hide its dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("app"));
    }

    @Test
    public void appManagerRotatesOverTheOtherAppsOnly() throws Exception {
        AppManager manager = AppManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(2, AppManager.getAppList().size());
        assertEquals("com.obbemex.currencyexchange", manager.getCurrentApp().getPackageName());
        manager.incrementCurrent();
        assertEquals("com.obbemex.currencyexchange10", manager.getCurrentApp().getPackageName());
        manager.incrementCurrent();
        // Read through a second getInstance call, the position has wrapped from index 1 back to 0
        // after two increments.
        assertEquals("com.obbemex.currencyexchange", AppManager.getInstance(RuntimeEnvironment.getApplication())
                .getCurrentApp().getPackageName());
    }
}
