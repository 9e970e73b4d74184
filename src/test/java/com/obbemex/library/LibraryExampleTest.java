/*
 * Checks the library example screen, a scroll view whose column shows the screen size in pixels
 * and a list that marks each sample address as valid or not.
 */
package com.obbemex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.view.ViewGroup;

import com.obbemex.examples.library.LibraryExampleActivity;
import com.obbemex.unitconverter.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LibraryExampleTest extends AppTestBase {

    @Test
    public void theExampleShowsTheScreenAndWhichAddressesAreValid() {
        LibraryExampleActivity activity = Robolectric.buildActivity(LibraryExampleActivity.class).setup().get();
        ScrollView scroll = (ScrollView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup column = (ViewGroup) scroll.getChildAt(0);
        // Only the format is checked, because the pixel size depends on the emulated device.
        assertTrue(((TextView) column.getChildAt(0)).getText().toString().matches("screen: \\d+ x \\d+ px"));

        ListView list = (ListView) column.getChildAt(1);
        // Each adapter item is turned into a string by concatenation, so the item's toString gives
        // the row text.
        assertEquals("a@b.co: valid", list.getAdapter().getItem(0) + "");
        assertEquals("a@b: not valid", list.getAdapter().getItem(1) + "");
        // expanded: all four rows are laid out, none scrolled away
        assertEquals(4, list.getChildCount());
    }
}
