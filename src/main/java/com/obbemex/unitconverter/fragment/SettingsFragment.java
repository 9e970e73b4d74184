/*
 * Offers the same decimal-place and number-format settings as a preference screen, plus a
 * privacy-policy link. onCreate inflates the preference XML, fetches the Settings record from the
 * DbAdapter singleton, seeds each ListPreference's value and summary from it, and only then
 * listens to the default SharedPreferences. Each later change to one of the two keys is parsed,
 * shown as the new summary and written back through settings.update(), so the database record
 * follows the preference UI. The listener added in onCreate is removed in onDestroy.
 */
package com.obbemex.unitconverter.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.obbemex.unitconverter.R;
import com.obbemex.unitconverter.database.DbAdapter;
import com.obbemex.unitconverter.helper.DecimalPlacesHelper;
import com.obbemex.unitconverter.helper.LocaleType;
import com.obbemex.unitconverter.helper.LocaleTypeUtil;
import com.obbemex.unitconverter.model.Settings;

public class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    // fields
    private static final String KEY_DECIMAL_PLACES = "sp_key_decimal_places";
    private static final String KEY_DECIMAL_FORMAT = "sp_key_decimal_format";
    private static final String KEY_PRIVACY_POLICY = "sp_privacy_policy";

    private ListPreference lpDecimalPlaces, lpDecimalFormat;
    private Preference pPrivacyPolicy;
    private String[] arrDecimalPlaces, arrDecimalFormat;
    private SharedPreferences sp;
    private Settings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findPreference call, which returns null until the hierarchy is
        // inflated.
        addPreferencesFromResource(R.xml.settings_prefs);

        // initial state
        settings = DbAdapter.getSingleInstance().fetchSettings();
        arrDecimalPlaces = getResources()
                .getStringArray(R.array.arr_decimal_places);
        arrDecimalFormat = getNumberFormatSampleList();
        lpDecimalPlaces = (ListPreference) findPreference(KEY_DECIMAL_PLACES);
        pPrivacyPolicy = findPreference(KEY_PRIVACY_POLICY);
        pPrivacyPolicy.setOnPreferenceClickListener(this);

        int decimalPlaces = settings.getDecimalPlaces();
        DecimalPlacesHelper decimalPlacesHelper = DecimalPlacesHelper.newInstance();
        int position =  decimalPlacesHelper.toIndexOfDecimalPlacesType(decimalPlaces);
        String decimalPlacesSummary = arrDecimalPlaces[position];
        String csv = String.valueOf(decimalPlaces);
        // Stores the raw place count as text; onSharedPreferenceChanged parses it back with
        // Integer.valueOf.
        lpDecimalPlaces.setValue(csv);
        lpDecimalPlaces.setSummary(decimalPlacesSummary);

        lpDecimalFormat = (ListPreference) findPreference(KEY_DECIMAL_FORMAT);
        int decimalFormat = settings.getDecimalFormat();
        // The stored format doubles as an index into the LocaleType sample list built just above.
        String decimalFormatSummary = arrDecimalFormat[decimalFormat];
        csv = String.valueOf(decimalFormat);
        lpDecimalFormat.setValue(csv);
        lpDecimalFormat.setSummary(decimalFormatSummary);

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Registered only after the initial setValue calls, so any writes they make do not reach
        // onSharedPreferenceChanged and trigger a needless update().
        sp.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate.
        sp.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {

        if(KEY_DECIMAL_PLACES.equalsIgnoreCase(key)) {
            // The default applies only when the key is absent; any stored text that is not a
            // number makes Integer.valueOf throw.
            String csv = sp.getString(KEY_DECIMAL_PLACES, "0");
            int decimalPlaces = Integer.valueOf(csv);
            int position =
                    DecimalPlacesHelper.newInstance().toIndexOfDecimalPlacesType(decimalPlaces);
            String summary = arrDecimalPlaces[position];
            lpDecimalPlaces.setSummary(summary);

            // update setting
            settings.setDecimalPlaces(decimalPlaces);
            settings.update();

        } else if(KEY_DECIMAL_FORMAT.equalsIgnoreCase(key)) {
            // As with decimal places, the value must parse to an int and be a valid LocaleType
            // position, or indexing arrDecimalFormat fails.
            String csv = sp.getString(KEY_DECIMAL_FORMAT, "1");
            String summary = null;
            int decimalFormat = Integer.valueOf(csv);
            summary = arrDecimalFormat[decimalFormat];
            lpDecimalFormat.setSummary(summary);

            settings.setDecimalFormat(decimalFormat);
            settings.update();
        }
    }

    /**
     * Same construction as in DrawerFragment, so both screens show identical samples for the same
     * stored index.
     */
    private String[] getNumberFormatSampleList() {
        final String[] arrFormat = new String[LocaleType.values().length];
        final LocaleTypeUtil ltUtil = LocaleTypeUtil.newInstance();
        final Context context = getActivity();

        for(int i = 0; i < LocaleType.values().length; i++) {
            arrFormat[i] = ltUtil.toString(context, LocaleType.values()[i]);
        }

        return arrFormat;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();

        if(KEY_PRIVACY_POLICY.equals(key)){
            goPrivacyPolicyPage();
        }


        // Reports every click as handled, including keys other than the privacy policy.
        return true;
    }

    private void goPrivacyPolicyPage() {

        try{
            Intent i = new Intent(Intent.ACTION_MAIN);
            // Launches the browser component named in this string directly; if that activity does
            // not exist, startActivity throws ActivityNotFoundException.
            i.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setData(Uri.parse("http://www.converter-site.example/privacy-policy"));
            startActivity(i);
        }
        catch(ActivityNotFoundException e) {
            //Chrome is not installed open in the browser
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.converter-site.example/privacy-policy"));
            // The fallback lets the system choose any handler for the link; this second launch has
            // no catch of its own.
            startActivity(i);
        }
    }

}
