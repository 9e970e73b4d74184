/*
 * Application subclass that, at process start, creates a statically exposed database helper and a
 * language helper, then calls forceLocale_V_ENGLISH, which it calls again on each configuration
 * change. getWritableDatabase depends on onCreate having run. forceLocale_V_MULTIPLE_LANGUAGE
 * picks the app language from the device locale and the stored settings.
 */
package com.obbemex.unitconverter;

import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obbemex.unitconverter.analytics.AnalyticsApplication;
import com.obbemex.unitconverter.database.DBHelper;
import com.obbemex.unitconverter.database.DbAdapter;
import com.obbemex.unitconverter.language.Language;
import com.obbemex.unitconverter.language.LanguageHelper;
import com.obbemex.unitconverter.model.Settings;

import java.util.List;
import java.util.Locale;

public class MyApplication extends AnalyticsApplication {

    private LanguageHelper helper;

    /**
     * Static so callers can reach the database without an application reference; it stays null
     * until onCreate runs.
     */
    private static DBHelper mDbHelper;
    @Override
    public void onCreate() {
        super.onCreate();
        mDbHelper = new DBHelper(this);
        helper = new LanguageHelper(this);
        forceLocale_V_ENGLISH();

    }
    public static SQLiteDatabase getWritableDatabase() {
        return mDbHelper.getWritableDatabase();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        forceLocale_V_ENGLISH();

    }

    private void forceLocale_V_MULTIPLE_LANGUAGE() {
        final String language = "en";
        Locale.getDefault();
        String currentLocale = Locale.getDefault().toString();

        Log.d("MyApplication", currentLocale);
        boolean exists = false;

        List<Language> langList = helper.toList();
        for(Language l : langList) {
            // This is a substring test, so a code such as "fr" would match a locale string such as
            // "fr_FR".
            if(currentLocale.contains(l.getCountryCode())) {
                exists = true;
                break;
            }
        }

        Settings settings = DbAdapter.getSingleInstance().fetchSettings();
        String lang;

        // If the device locale matches no supported language, the app falls back to English and
        // saves that in settings. Otherwise the stored language setting wins over the device
        // locale.
        if(exists == false) {
            lang = language;

            settings.setLanguage(LanguageHelper.EN);
            settings.update();
        }else {

            Language current = helper.toLanguage(settings.getLanguage());
            lang = current.getCountryCode();
        }

        helper.updateAppLanguage(lang);
    }
    private void forceLocale_V_ENGLISH() {
    }
}
