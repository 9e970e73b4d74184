/*
 * Checks the main screen's behaviour through Robolectric: search filtering, the currency tile,
 * view-all, the settings screen, the drawer, the follow prompt and back. Each test builds
 * MainActivity through launch and lets posted work settle. Clicks are followed by inspecting the
 * intent the activity started or the dialog it showed. Helpers such as idleFor, texts, withText,
 * startNext and latestDialog are inherited from AppTestBase. The tests that change settings verify
 * the stored row through DbAdapter, not only the widgets.
 */
package com.obbemex.unitconverter;

import static com.obbemex.unitconverter.ConverterTest.openConverter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.unitconverter.database.DbAdapter;
import com.obbemex.unitconverter.language.LanguageHelper;
import com.obbemex.unitconverter.model.Settings;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    /**
     * Builds a new activity on each call, so a test can launch several times and see state that
     * persists between launches. The 100 ms idle lets posted work, such as the search filter or
     * the follow prompt, run.
     */
    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        return main;
    }

    @Test
    public void searchListsAUnitThatOpensTheConverterAndCancelRestoresTheGrid() {
        MainActivity main = launch();
        EditText search = main.findViewById(R.id.et_search);
        RecyclerView list = main.findViewById(R.id.m_recycler_view);
        search.setText("inch");
        idleFor(100);
        // The order of this list is part of the check, so a change in how matches are ranked fails
        // here.
        assertEquals(List.of("Inch ( in )", "Square inch ( in² )", "Pound per square inch ( psi )",
                "Pound-force inch ( lbf·in )"), texts(list));
        // Three getParent calls climb from the label to the whole row. This depends on the row
        // layout's nesting depth and breaks if that layout gains or loses a level.
        View row = (View) withText(list, "Inch ( in )").getParent().getParent().getParent();
        assertEquals("Length", text(row, R.id.tv_category));

        row.findViewById(R.id.click_view).performClick();
        ConverterActivity converter = startNext(main, ConverterActivity.class);
        assertEquals("Length", converter.getTitle().toString());
        assertEquals("in", ConverterTest.text(converter, R.id.tv_unit_F));

        // The cancel button is visible only while the field holds text. Clearing it must hide the
        // button again and bring back the grid, whose first label is "Top".
        ImageButton cancel = main.findViewById(R.id.btn_search_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        idleFor(100);
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals("Top", texts(list).get(0));
    }

    @Test
    public void searchMatchesASymbolExactlyAWordsStartOrACategory() {
        MainActivity main = launch();
        EditText search = main.findViewById(R.id.et_search);
        RecyclerView list = main.findViewById(R.id.m_recycler_view);
        // A one-letter query matches only an exact symbol, so "m" finds meter alone and not every
        // unit containing the letter. "kilow" matches the start of a word, and "viscosity" matches
        // a category name and lists all of its units.
        search.setText("m");
        idleFor(100);
        assertEquals(List.of("Meter ( m )"), texts(list));
        search.setText("kilow");
        idleFor(100);
        assertEquals(List.of("Kilowatt hour ( kWh )", "Kilowatt ( kW )"), texts(list));
        search.setText("viscosity");
        idleFor(100);
        assertEquals(List.of("Pascal second ( Pa·s )", "Poise ( P )", "Centipoise ( cP )"), texts(list));
    }

    @Test
    @Config(qualifiers = "h800dp") // the tile is the grid's last
    public void theCurrencyTileOpensTheStorePageOrTheInstalledApp() {
        MainActivity main = launch();
        View tile = (View) withText(main.getWindow().getDecorView(), "Currency FX").getParent();
        tile.findViewById(R.id.click_view).performClick();
        // With the currency app absent, the click opens the store listing. The check stops at "&",
        // so any parameters after the package id may change freely.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.obbemex.currencyexchange&"));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.obbemex.currencyexchange", "com.obbemex.currencyexchange.Main");
        // Registering an activity with a MAIN/LAUNCHER filter for the package makes it look
        // installed, so the same tile must now start that activity.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher.getComponent());
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher.getComponent(),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        tile.findViewById(R.id.click_view).performClick();
        assertEquals(launcher.getComponent(), shadowOf(main).getNextStartedActivity().getComponent());
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * is missing.
     */
    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void viewAllOpensEveryCategory() {
        MainActivity main = launch();
        main.findViewById(R.id.btn_view_all).performClick();
        AllCategoriesActivity all = startNext(main, AllCategoriesActivity.class);
        List<String> items = texts((RecyclerView) all.findViewById(R.id.m_recycler_view));
        // containsAll checks membership only, not order or count. UnitDataTest holds the exact
        // list.
        assertTrue(items.toString(), items.containsAll(List.of("Common", "Others", "Inductance", "Currency FX")));
        // clickMenuItem returns true only when the menu item was handled, so the up arrow must be
        // wired to finish the activity.
        assertTrue(shadowOf(all).clickMenuItem(android.R.id.home));
        assertTrue(all.isFinishing());
    }

    @Test
    public void settingsAreStoredAndTheConverterFormatsWithThem() {
        MainActivity main = launch();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        SettingsActivity settingsActivity = startNext(main, SettingsActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) settingsActivity.getFragmentManager()
                .findFragmentById(R.id.fragment_settings);

        ListPreference decimalPlaces = (ListPreference) fragment.findPreference("sp_key_decimal_places");
        // The summary shows the current value, and the default of 4 places is expected before any
        // change.
        assertEquals("4", decimalPlaces.getSummary().toString());
        decimalPlaces.setValue("2");
        ((ListPreference) fragment.findPreference("sp_key_decimal_format")).setValue("5");
        // The stored row is read right after the setValue calls. Changing the preference values
        // alone must reach the settings DbAdapter keeps.
        Settings settings = DbAdapter.getSingleInstance().fetchSettings();
        assertEquals(2, settings.getDecimalPlaces());
        assertEquals(5, settings.getDecimalFormat());
        assertEquals("2", decimalPlaces.getSummary().toString());

        // In this converted amount, both settings show together: the rounding to two places and
        // the comma decimal separator of format 5.
        assertEquals("0,45", ConverterTest.text(openConverter("MASS"), R.id.tv_amount_T));
    }

    @Test
    public void privacyPolicyOpensThePageInTheBrowserWhenChromeIsMissing() {
        Uri page = Uri.parse("http://www.converter-site.example/privacy-policy");
        MainActivity main = launch();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Only a generic browser can handle the page. checkActivities(true) makes Robolectric
        // throw when starting an intent that nothing resolves, so the link must go out as a plain
        // ACTION_VIEW the registered browser accepts.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settingsActivity = startNext(main, SettingsActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) settingsActivity.getFragmentManager()
                .findFragmentById(R.id.fragment_settings);
        shadowOf(settingsActivity.getApplication()).checkActivities(true);

        Preference policy = fragment.findPreference("sp_privacy_policy");
        // The listener is called directly, not through a click on the preference list, which has
        // no layout here.
        policy.getOnPreferenceClickListener().onPreferenceClick(policy);
        Intent intent = shadowOf(settingsActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(page, intent.getData());
    }

    @Test
    public void theDrawerOpensFromTheToggleAndStoresItsChoices() {
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = main.findViewById(R.id.toolbar_main);
        // The toggle has no id, so it is found by its content description.
        withDescription(toolbar, "Open the menu").performClick();
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Thirty frames of 20 ms give 600 ms of looper time. Each frame is drawn because the
        // drawer advances its slide only when drawn.
        for (int frame = 0; frame < 30; frame++) {
            idleFor(20);
            main.getWindow().getDecorView().draw(canvas); // the drawer slides open as it is drawn
        }
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.fragment_drawer)));

        View places = main.findViewById(R.id.item_decimal_places);
        assertEquals("4", text(places, R.id.tv_des));
        places.performClick();
        // List position 3 stores 2 decimal places. Position and stored value differ, so both the
        // row and the visible description are checked.
        choose(3);
        assertEquals(2, DbAdapter.getSingleInstance().fetchSettings().getDecimalPlaces());
        assertEquals("2", text(places, R.id.tv_des));

        View format = main.findViewById(R.id.item_decimal_format);
        format.performClick();
        choose(2);
        assertEquals(2, DbAdapter.getSingleInstance().fetchSettings().getDecimalFormat());
        // Position 2 is the format whose sample groups thousands with apostrophes.
        assertEquals("e.g. 1’234’567.89", text(format, R.id.tv_des));

        main.findViewById(R.id.item_set_language).performClick();
        // The language item only shows a toast, and its exact text is asserted.
        assertEquals("showDialogSetLang, \nprogressing...", ShadowToast.getTextOfLatestToast());
        // a stored language id gives back its language
        LanguageHelper languages = new LanguageHelper(main);
        assertEquals("de", languages.toLanguage(LanguageHelper.GERMAN).getCountryCode());
        assertEquals("zh_TW", languages.toLanguage(LanguageHelper.ZH_TW).getCountryCode());
    }

    /**
     * Looks only at direct children, not nested views. A missing description becomes the string
     * "null" through String.valueOf, so such views do not match. A miss fails the test with an
     * AssertionError.
     */
    private static View withDescription(android.view.ViewGroup group, String description) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (description.contentEquals(String.valueOf(group.getChildAt(i).getContentDescription()))) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no view described as " + description);
    }

    /** Chooses an item of the single-choice dialog on screen. */
    private static void choose(int position) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        // A null view is enough for performItemClick, and the id passed is the position itself.
        dialog.getListView().performItemClick(null, position, position);
        idleFor(100);
        // A single-choice dialog must close itself once an item is picked.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theFollowPromptShowsOnTheFirstThreeLaunches() {
        MainActivity first = launch();
        AlertDialog prompt = (AlertDialog) latestDialog();
        assertTrue(prompt.isShowing());
        withText(prompt.getWindow().getDecorView(), "Follow us on Facebook");
        // The negative answer must dismiss the prompt without starting anything.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(first).getNextStartedActivity());

        MainActivity second = launch();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        Intent page = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The positive answer opens MainActivity.FACEBOOK_URL with ACTION_VIEW.
        assertEquals(MainActivity.FACEBOOK_URL, page.getDataString());

        launch();
        Dialog third = latestDialog();
        assertTrue(third.isShowing());
        // Clears Robolectric's record of shown dialogs. Otherwise the third launch's prompt would
        // still be reported, and the null after the fourth launch would prove nothing.
        ShadowDialog.reset();
        launch();
        assertNull(latestDialog());
    }

    @Test
    public void backLeavesWithoutAnAd() {
        MainActivity main = launch();
        // onBackPressed must finish the activity directly, with no screen in between.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
