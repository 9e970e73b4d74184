/*
 * Checks the custom views inside a Robolectric activity. The menu view is built from a menu
 * resource, shown as rows or as a grid, and reports the id of the tapped item through its
 * callbacks. The ads view, in grid mode, hands the tapped App to its callback. The divider paints
 * its colour attribute as its background. Each test builds a view from an attribute set, sets it
 * as content and polls for its children before tapping.
 */
package com.obbemex.houseads2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obbemex.houseads2.model.ads.App;
import com.obbemex.houseads2.ui.ads.HandyAdsView;
import com.obbemex.houseads2.ui.common.HandyDivider;
import com.obbemex.houseads2.ui.common.HandyMenuView;
import com.obbemex.unitconverter.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HandyViewsTest extends AppTestBase {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Ids the menu callbacks report, in click order; JUnit makes a new test instance per method,
     * so each test starts with an empty list.
     */
    private final List<Integer> clicked = new ArrayList<>();

    private HandyMenuView menu(boolean useGrid) {
        HandyMenuView view = new HandyMenuView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hmv_menu, "@com.obbemex.unitconverter:menu/my_menu_main")
                .addAttribute(R.attr.hmv_useGrid, String.valueOf(useGrid))
                .build());
        // onCompleted is left empty, and only OnClick feeds the assertions.
        view.setCallbacks(new HandyMenuView.Callbacks() {
            @Override
            public void OnClick(View v, int id) {
                clicked.add(id);
            }

            @Override
            public void onCompleted() {
            }
        });
        // The view is attached here, before the waits below poll for its children.
        activity.setContentView(view);
        return view;
    }

    @Test
    public void menuRowsShowTheTitlesAndReportTheClickedItem() throws Exception {
        HandyMenuView view = menu(false);
        // Rows appear only after construction, so the looper is polled; the menu resource is
        // expected to yield exactly one row.
        waitUntil(() -> view.getChildCount() == 1);
        TextView title = view.getChildAt(0).findViewById(R.id.item_name);
        assertEquals("Settings", title.getText().toString());
        view.getChildAt(0).performClick();
        assertEquals(List.of(com.obbemex.unitconverter.R.id.action_settings), clicked);
    }

    @Test
    public void menuGridShowsTheTitlesAndReportsTheClickedItem() throws Exception {
        HandyMenuView view = menu(true);
        // In grid mode the view's first child is a GridView, and the items are that grid's cells,
        // not the view's own children.
        GridView grid = (GridView) view.getChildAt(0);
        waitUntil(() -> grid.getChildCount() == 1);
        assertEquals("Settings", ((TextView) grid.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(List.of(com.obbemex.unitconverter.R.id.action_settings), clicked);
    }

    @Test
    public void adsGridShowsEachAppAndReportsTheClickedOne() throws Exception {
        HandyAdsView ads = new HandyAdsView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hav_useGrid, "true").addAttribute(R.attr.hav_gridColumns, "2").build());
        List<App> apps = new ArrayList<>();
        ads.setCallbacks(apps::add);
        activity.setContentView(ads);
        GridView grid = (GridView) ads.getChildAt(0);
        // Two cells are expected, and the second one, at position 1, is the one checked and tapped
        // below.
        waitUntil(() -> grid.getChildCount() == 2);
        TextView name = grid.getChildAt(1).findViewById(R.id.appName);
        assertEquals("Currency FX Pro", name.getText().toString());
        // Position 1 must reach the callback as the App at that position, which apps::add records.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals("com.obbemex.currencyexchange10", apps.get(0).getPackageName());
    }

    @Test
    public void dividerTakesItsColour() {
        HandyDivider divider = new HandyDivider(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hd_color, "#ff336699").build());
        // The #ff336699 attribute is expected back as the ARGB int of a ColorDrawable background.
        assertEquals(0xff336699, ((ColorDrawable) divider.getBackground()).getColor());
    }
}
