/*
 * Drives ConverterActivity through Robolectric. The tests open it from a tile or an intent, pick
 * units in the searchable picker dialog, make a unit the default and enter amounts with the
 * calculator dialog. They also swap units, recreate the activity and copy an amount. Helpers build
 * the launch intent from key_unit_type and key_target_unit_uid, read a view's text and pick a unit
 * by its search text and row label. Steps that post work are followed by idleFor, so the looper
 * catches up before each assertion.
 */
package com.obbemex.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.unitconverter.custom_ui.DialogCalculator2;
import com.obbemex.unitconverter.database.DbAdapter;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ConverterTest extends AppTestBase {

    /**
     * Opens with no from-unit, as a category tile does.
     */
    static ConverterActivity openConverter(String category) {
        return openConverter(category, null);
    }

    /** Opens the converter as a tile (no unit) or a search result (the unit to convert from) does. */
    static ConverterActivity openConverter(String category, String fromUid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConverterActivity.class)
                .putExtra("key_unit_type", category)
                .putExtra("key_target_unit_uid", fromUid);
        // setup runs the activity up to resume, and the 100 ms of looper time that follows runs
        // work it posts while starting.
        ConverterActivity activity = Robolectric.buildActivity(ConverterActivity.class, intent).setup().get();
        idleFor(100);
        return activity;
    }

    static String text(ConverterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Filters the open unit picker by the search text and taps the row of the unit. */
    static void pickUnit(String search, String name) {
        ((EditText) latestDialog().findViewById(R.id.et_search_unit)).setText(search);
        idleFor(100);
        // withText returns the first TextView showing exactly this label, and its parent is
        // clicked as the row; the 1000 ms idle then lets the picker close.
        View row = withText(latestDialog().getWindow().getDecorView(), name);
        ((View) row.getParent()).performClick();
        idleFor(1000);
    }

    @Test
    public void tappingACategoryTileOpensItsConverterWithTheDefaultUnits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        // The tile is the parent of its label, and its click_view child takes the click.
        View tile = (View) withText(main.getWindow().getDecorView(), "Length").getParent();
        tile.findViewById(R.id.click_view).performClick();

        // startNext checks that the tile launched ConverterActivity and starts it from that same
        // intent.
        ConverterActivity converter = startNext(main, ConverterActivity.class);
        assertEquals("Length", converter.getTitle().toString());
        assertEquals("ft", text(converter, R.id.tv_unit_F));
        assertEquals("Foot", text(converter, R.id.tv_unit_name_F));
        assertEquals("m", text(converter, R.id.tv_unit_T));
        assertEquals("1", text(converter, R.id.tv_amount_F));
        // The default amount of 1 foot converts to 1 × 0.3048 = 0.3048 m.
        assertEquals("0.3048", text(converter, R.id.tv_amount_T));
        int color = ((TextView) converter.findViewById(R.id.tv_unit_F)).getCurrentTextColor();
        // A non-zero alpha shows the unit's text colour was set and not left transparent.
        assertNotEquals(0, Color.alpha(color));

        // Home in the action bar finishes the converter.
        assertTrue(shadowOf(converter).clickMenuItem(android.R.id.home));
        assertTrue(converter.isFinishing());
    }

    @Test
    public void theUnitPickerFiltersResetsAndChangesTheUnit() {
        ConverterActivity converter = openConverter("LENGTH");
        converter.findViewById(R.id.view_click_unit_T).performClick();
        Dialog picker = latestDialog();
        assertTrue(picker.isShowing());
        RecyclerView list = picker.findViewById(R.id.m_recycler_view);
        int all = list.getAdapter().getItemCount();
        // The LENGTH picker is expected to list 11 units; the count is kept to check that clearing
        // the search restores them.
        assertEquals(11, all);

        EditText search = picker.findViewById(R.id.et_search_unit);
        search.setText("kilo");
        // The search matches part of a unit's name, so kilo leaves only Kilometer.
        assertEquals(List.of("Kilometer (km)"), texts(list));
        search.setText("");
        assertEquals(all, list.getAdapter().getItemCount());

        pickUnit("yard", "Yard (yd)");
        assertFalse(picker.isShowing());
        assertEquals("yd", text(converter, R.id.tv_unit_T));
        // One foot is a third of a yard, 0.3333 at four decimals, and the from unit stays ft.
        assertEquals("0.3333", text(converter, R.id.tv_amount_T));
        assertEquals("ft", text(converter, R.id.tv_unit_F));
    }

    @Test
    public void tickingAUnitMakesItTheDefaultOfANewConverter() {
        ConverterActivity converter = openConverter("LENGTH");
        converter.findViewById(R.id.view_click_unit_F).performClick();
        idleFor(100);
        // The checkbox sits on the row two levels above the label, so the label's grandparent is
        // searched.
        View row = (View) withText(latestDialog().getWindow().getDecorView(), "Meter (m)").getParent().getParent();
        ((CheckBox) row.findViewById(R.id.m_check_box)).performClick();

        assertEquals("m is now the default main unit", ShadowToast.getTextOfLatestToast());
        assertEquals("meter", DbAdapter.getSingleInstance().fetchDefaultUnitByCategory("LENGTH").getMain());
        // A converter opened afterwards reads the stored default and starts with metres as its
        // from unit.
        assertEquals("m", text(openConverter("LENGTH"), R.id.tv_unit_F));
    }

    @Test
    public void theCalculatorComputesAndItsResultIsConverted() {
        ConverterActivity converter = openConverter("LENGTH");
        converter.findViewById(R.id.tv_amount_F).performClick();
        Dialog calculator = latestDialog();
        EditText display = calculator.findViewById(R.id.et_cal_display);
        press(calculator, R.id.btn_1, R.id.btn_2, R.id.btn_plus, R.id.btn_3, R.id.btn_equal);
        // 12 + 3 = 15.
        assertEquals("15", display.getText().toString());
        press(calculator, R.id.btn_done);
        idleFor(1000);
        assertFalse(calculator.isShowing());
        assertEquals("15", text(converter, R.id.tv_amount_F));
        // 15 ft × 0.3048 = 4.572 m.
        assertEquals("4.572", text(converter, R.id.tv_amount_T));

        converter.findViewById(R.id.tv_amount_T).performClick();
        // Percent applies to the pending product: 200 × 15 % = 200 × 0.15 = 30.
        press(calculator, R.id.btn_2, R.id.btn_0, R.id.btn_0, R.id.btn_multiply, R.id.btn_1, R.id.btn_5, R.id.btn_percent);
        assertEquals("30", display.getText().toString());
        // M+ stores 30, and clear-all resets only the display to 0, so MR brings 30 back.
        press(calculator, R.id.btn_mplus, R.id.btn_clearall);
        assertEquals("0", display.getText().toString());
        press(calculator, R.id.btn_mr);
        assertEquals("30", display.getText().toString());
        press(calculator, R.id.btn_cancel);
        idleFor(1000);
        assertFalse(calculator.isShowing());
        // Cancel closes the calculator and leaves both amounts as they were.
        assertEquals("15", text(converter, R.id.tv_amount_F));
        assertEquals("4.572", text(converter, R.id.tv_amount_T));

        // Done takes the pending operation as = would, here and in DialogCalculator2
        converter.findViewById(R.id.tv_amount_F).performClick();
        press(calculator, R.id.btn_2, R.id.btn_multiply, R.id.btn_3, R.id.btn_done);
        idleFor(1000);
        assertEquals("6", text(converter, R.id.tv_amount_F));
        // 2 × 3 = 6 ft, and 6 × 0.3048 = 1.8288 m.
        assertEquals("1.8288", text(converter, R.id.tv_amount_T));
        double[] result = new double[1];
        // Built directly, with a listener that records the value it delivers.
        DialogCalculator2 calculator2 = new DialogCalculator2(converter, "0", 4);
        calculator2.setListener(new DialogCalculator2.CalculatorListener() {
            public String formatResult(double value) {
                return String.valueOf(value);
            }

            public void result(double value, boolean isFrom) {
                result[0] = value;
            }
        });
        calculator2.show(0, "0");
        press(latestDialog(), R.id.btn_2, R.id.btn_multiply, R.id.btn_3, R.id.btn_done);
        // Done also applies the pending 2 × 3 here, delivering 6.
        assertEquals(6, result[0], 0);
    }

    /**
     * Clicks each key in the given order, as a user would.
     */
    private static void press(Dialog calculator, int... keys) {
        for (int key : keys) {
            calculator.findViewById(key).performClick();
        }
    }

    @Test
    public void swapExchangesTheUnitsAndRecomputes() {
        ConverterActivity converter = openConverter("MASS");
        assertEquals("lb", text(converter, R.id.tv_unit_F));
        // One pound is 0.4536 kg at four decimals.
        assertEquals("0.4536", text(converter, R.id.tv_amount_T));
        converter.findViewById(R.id.view_click_swap).performClick();
        idleFor(1500);
        assertEquals("kg", text(converter, R.id.tv_unit_F));
        assertEquals("lb", text(converter, R.id.tv_unit_T));
        assertEquals("1", text(converter, R.id.tv_amount_F));
        // After the swap, 1 kg is 2.2046 lb; the 1500 ms idle gives the swap time to finish.
        assertEquals("2.2046", text(converter, R.id.tv_amount_T));
    }

    @Test
    public void aRecreatedConverterKeepsItsUnitsAndAmount() {
        ActivityController<ConverterActivity> controller = Robolectric.buildActivity(ConverterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConverterActivity.class).putExtra("key_unit_type", "MASS"));
        ConverterActivity converter = controller.setup().get();
        converter.findViewById(R.id.view_click_unit_T).performClick();
        pickUnit("ounce", "Ounce (oz)");
        // 1 lb = 16 oz.
        assertEquals("16", text(converter, R.id.tv_amount_T));

        // recreate destroys and rebuilds the activity, so the units and amount are expected to
        // come back from its saved state.
        converter = controller.recreate().get();
        idleFor(100);
        assertEquals("lb", text(converter, R.id.tv_unit_F));
        assertEquals("oz", text(converter, R.id.tv_unit_T));
        assertEquals("16", text(converter, R.id.tv_amount_T));
    }

    @Test
    public void longPressingAnAmountCopiesIt() {
        ConverterActivity converter = openConverter("MASS");
        converter.findViewById(R.id.tv_amount_T).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) converter.getSystemService(Context.CLIPBOARD_SERVICE);
        // A long press copies the shown amount as text and confirms it with a toast.
        assertEquals("0.4536", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }
}
