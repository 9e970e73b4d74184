/*
 * Checks the unit data and its arithmetic: the grouped category list, names and colours for every
 * category, known conversion values, the temperature formulas, locale defaults, a database
 * upgrade, row deletion and cursor cleanup in search. Converter checks go through
 * ConverterActivity via openConverter, pickUnit and text from ConverterTest, and amounts are typed
 * with the calculator dialog through enter. The data tests talk to the DbAdapter singleton and the
 * database behind MyApplication. Some write to that database or swap its connection.
 */
package com.obbemex.unitconverter;

import static com.obbemex.unitconverter.ConverterTest.openConverter;
import static com.obbemex.unitconverter.ConverterTest.pickUnit;
import static com.obbemex.unitconverter.ConverterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.unitconverter.database.DbAdapter;
import com.obbemex.unitconverter.helper.ResourcesUtils;
import com.obbemex.unitconverter.helper.TemperatureConversion;
import com.obbemex.unitconverter.model.Category;
import com.obbemex.unitconverter.model.DBObject;
import com.obbemex.unitconverter.model.Settings;
import com.obbemex.unitconverter.model.Unit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class UnitDataTest extends AppTestBase {

    @Test
    public void viewAllShowsEveryCategoryUnderItsGroupAndCurrencyFxInOthers() {
        AllCategoriesActivity activity = Robolectric.buildActivity(AllCategoriesActivity.class).setup().get();
        List<String> items = texts((RecyclerView) activity.findViewById(R.id.m_recycler_view));
        // The list has four group headers and 31 entries, one more than the 30 categories the next
        // test reads from the database. Its exact order is asserted.
        assertEquals(List.of("Common", "Length", "Mass", "Volume", "Area", "Temperature", "Time", "Speed",
                "Fuel consumption", "Digital storage",
                "Engineering", "Pressure", "Energy", "Power", "Force", "Torque", "Acceleration", "Angle",
                "Density", "Flow", "Viscosity",
                "Electricity", "Current", "Voltage", "Inductance", "Magnetic flux", "Frequency",
                "Others", "Data transfer", "Blood sugar", "Luminance", "Radiation", "Sound", "Typography",
                "Currency FX"), items);
    }

    @Test
    public void everyCategoryOpensOnItsNamedDefaultUnitsInItsGroupsColour() {
        Context context = RuntimeEnvironment.getApplication();
        for (Unit unit : DbAdapter.getSingleInstance().fetchUnitListAll()) {
            // Every unit id needs a non-empty translation; the failure message names the id that
            // lacks one.
            assertFalse(unit.getUid(), ResourcesUtils.translate(context, unit.getUid()).isEmpty());
        }
        List<Category> categories = DbAdapter.getSingleInstance().fetchCategoryList();
        assertEquals(30, categories.size());
        for (Category category : categories) {
            ConverterActivity converter = openConverter(category.getType1());
            String name = category.getType1();
            assertFalse(name, text(converter, R.id.tv_unit_name_F).isEmpty());
            assertFalse(name, text(converter, R.id.tv_unit_name_T).isEmpty());
            assertFalse(name, text(converter, R.id.tv_amount_T).isEmpty());
            int color = ((TextView) converter.findViewById(R.id.tv_unit_T)).getCurrentTextColor();
            // A zero alpha would mean a transparent or unset colour. The next line requires
            // exactly the colour ResourcesUtils.toColorResId gives for the category's type2.
            assertNotEquals(name, 0, Color.alpha(color));
            assertEquals(name, ResourcesUtils.toColorResId(context, category.getType2()), color);
        }
    }

    @Test
    public void conversionsGiveTheKnownValues() {
        Settings settings = DbAdapter.getSingleInstance().fetchSettings();
        // update stores the change before any converter opens, so every amount below shows six
        // decimal places.
        settings.setDecimalPlaces(6);
        settings.update();

        ConverterActivity length = openConverter("LENGTH", "mile");
        length.findViewById(R.id.view_click_unit_T).performClick();
        pickUnit("kilometer", "Kilometer (km)");
        // One mile is 1.609344 km exactly, so six places show the full value.
        assertEquals("1.609344", text(length, R.id.tv_amount_T));

        ConverterActivity mass = openConverter("MASS", "pound");
        mass.findViewById(R.id.view_click_unit_T).performClick();
        pickUnit("gram", "Gram (g)");
        // One pound is 453.59237 g exactly.
        assertEquals("453.59237", text(mass, R.id.tv_amount_T));

        ConverterActivity temperature = openConverter("TEMPERATURE", "fahrenheit");
        assertEquals("Celsius", text(temperature, R.id.tv_unit_name_T));
        // Typing 100 on the Celsius side must give 212 on the Fahrenheit side, so the conversion
        // works from either side.
        enter(temperature, R.id.tv_amount_T, R.id.btn_1, R.id.btn_0, R.id.btn_0);
        assertEquals("212", text(temperature, R.id.tv_amount_F));
        // Clear-all comes first so the minus sign starts a new value. At -40 both scales read the
        // same number.
        enter(temperature, R.id.tv_amount_F, R.id.btn_clearall, R.id.btn_minus, R.id.btn_4, R.id.btn_0);
        assertEquals("-40", text(temperature, R.id.tv_amount_F));
        assertEquals("-40", text(temperature, R.id.tv_amount_T));

        ConverterActivity kelvin = openConverter("TEMPERATURE", "kelvin");
        enter(kelvin, R.id.tv_amount_F, R.id.btn_0);
        // Zero kelvin is -273.15 °C.
        assertEquals("-273.15", text(kelvin, R.id.tv_amount_T));

        ConverterActivity fuel = openConverter("FUEL_CONSUMPTION", "mile_per_gallon_us");
        assertEquals("L/100 km", text(fuel, R.id.tv_unit_T));
        enter(fuel, R.id.tv_amount_T, R.id.btn_1, R.id.btn_0);
        // The conversion is inverse, about 235.214583 divided by the value. So 10 L/100 km gives
        // 23.521458 mpg, and 20 mpg gives 11.760729 L/100 km.
        assertEquals("23.521458", text(fuel, R.id.tv_amount_F));
        enter(fuel, R.id.tv_amount_F, R.id.btn_2, R.id.btn_0);
        assertEquals("11.760729", text(fuel, R.id.tv_amount_T));
        fuel.findViewById(R.id.view_click_unit_F).performClick();
        pickUnit("100 miles (us", "Gallon per 100 miles (US) (gal/100 mi (US))");
        enter(fuel, R.id.tv_amount_T, R.id.btn_1, R.id.btn_0);
        // Gallons per 100 miles scale linearly with L/100 km: 10 × 1.609344 / 3.785411784 ≈
        // 4.251437.
        assertEquals("4.251437", text(fuel, R.id.tv_amount_F));
    }

    @Test
    public void temperatureConvertsBetweenAllEightScales() {
        String[] scales = {"celsius", "fahrenheit", "kelvin", "rankine", "delisle", "newton", "reaumur", "romer"};
        // The reference points are the boiling point of water on each scale, in the same order as
        // scales. Delisle counts downward, so it reads 0 there.
        double[] boilingWater = {100, 212, 373.15, 671.67, 0, 33, 80, 60};
        TemperatureConversion conversion = TemperatureConversion.newInstance();
        for (int from = 0; from < scales.length; from++) {
            for (int to = 0; to < scales.length; to++) {
                // All 64 pairs are checked, including each scale to itself. The 1e-9 tolerance
                // absorbs floating-point rounding.
                assertEquals(scales[from] + " to " + scales[to], boilingWater[to],
                        conversion.convert(scales[from], scales[to], boilingWater[from]), 1e-9);
            }
        }
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void outsideTheUsCategoriesOpenOnMetricUnitsInTheLocalNumberFormat() {
        ConverterActivity length = openConverter("LENGTH");
        assertEquals("m", text(length, R.id.tv_unit_F));
        assertEquals("ft", text(length, R.id.tv_unit_T));
        // One metre is 3.2808 ft at the default four places, with the French comma as the decimal
        // separator.
        assertEquals("3,2808", text(length, R.id.tv_amount_T));
    }

    @Test
    public void anInstallFromVersionTwoGetsTheMetricTonFixOnUpgrade() {
        SQLiteDatabase installed = MyApplication.getWritableDatabase();
        // Writes the value 1000000000000 into the metric_ton row and marks the file as version 2.
        // Closing the connection means the next fetch must run the upgrade, which has to store
        // 1000000000000000.
        installed.execSQL("update m_units set converted_amount = '1000000000000' where uid = 'metric_ton'");
        installed.setVersion(2);
        installed.close();
        assertEquals("1000000000000000",
                DbAdapter.getSingleInstance().fetchUnitByUidWithType("MASS", "metric_ton").getConvertedAmount());
    }

    @Test
    public void deletingAStoredRowReportsSuccessAndAMissingOneFailure() {
        DbAdapter adapter = DbAdapter.getSingleInstance();
        Category category = adapter.fetchCategoryList().get(0);
        // All four rows are fetched before any is deleted, so the default unit and the first unit
        // are read while the category still exists.
        List<DBObject> rows = List.of(category, adapter.fetchDefaultUnitByCategory(category.getType1()),
                adapter.fetchUnitListAll().get(0), adapter.fetchSettings());
        for (DBObject row : rows) {
            assertTrue(row.getClass().getSimpleName(), row.delete());
            // A second delete of the same row must return false, not true.
            assertFalse(row.getClass().getSimpleName(), row.delete());
        }
    }

    @Test
    public void aUnitSearchThatFindsNothingClosesItsCursor() throws Exception {
        List<Cursor> cursors = new ArrayList<>();
        // A second connection to the same file gets a cursor factory that records every cursor it
        // makes.
        SQLiteDatabase recording = SQLiteDatabase.openDatabase(MyApplication.getWritableDatabase().getPath(),
                (db, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                }, SQLiteDatabase.OPEN_READWRITE);
        // The private field db is swapped by reflection: the adapter's own connection is closed,
        // and the recording one takes its place. A renamed field makes this throw
        // NoSuchFieldException.
        Field db = DbAdapter.class.getDeclaredField("db");
        db.setAccessible(true);
        ((SQLiteDatabase) db.get(DbAdapter.getSingleInstance())).close();
        db.set(DbAdapter.getSingleInstance(), recording);

        assertTrue(DbAdapter.getSingleInstance().searchUnits("zzz").isEmpty());
        // A search with no match must run exactly one query and close its cursor before it returns
        // the empty list.
        assertEquals(1, cursors.size());
        assertTrue(cursors.get(0).isClosed());
    }

    /** Types an amount into the calculator of one side and takes it with Done. */
    static void enter(ConverterActivity converter, int amountId, int... keys) {
        // Tapping an amount field opens the calculator dialog for that side.
        converter.findViewById(amountId).performClick();
        Dialog calculator = latestDialog();
        for (int key : keys) {
            calculator.findViewById(key).performClick();
        }
        calculator.findViewById(R.id.btn_done).performClick();
        // The one-second idle gives the Done press time to close the dialog and update both
        // amounts before the caller reads them.
        idleFor(1000);
        assertTrue(!calculator.isShowing());
    }
}
