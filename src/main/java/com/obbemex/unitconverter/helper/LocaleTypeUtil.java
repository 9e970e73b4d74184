/*
 * Maps LocaleType values to Java Locales and to example strings built from string resources, and
 * maps a Locale back to a type. getDefaultType picks the type whose number pattern matches the
 * device default locale and returns that type's position in LocaleType.values(). It searches
 * positions 0 to 4 when the default decimal separator is a dot and 5 to 6 when it is a comma.
 * Positions follow the declaration order of LocaleType, which toLocaleList also follows, so
 * reordering the enum changes both the search ranges and the returned indexes.
 */
package com.obbemex.unitconverter.helper;

import android.content.Context;

import com.obbemex.unitconverter.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleTypeUtil {
    /**
     * Position of CY_GP in LocaleType.values(), returned whenever no pattern matches.
     */
    public final static int DEFAULT_INDEX_LOCALE_TYPE = 1;


    public static LocaleTypeUtil newInstance() {
        return new LocaleTypeUtil();
    }


    public Context context;

    private String header;


    /**
     * Fills the R.string.eg format with the type's example-number string. Each call also
     * overwrites the header field.
     */
    public String toString(Context context, LocaleType type) {
        this.header = context.getResources().getString(R.string.eg);
        switch (type) {
            case ROOT:
                return String.format(header, context.getResources().getString(R.string.eg_number_pattern_root));
            case CY_GP:
                return String.format(header, context.getResources().getString(R.string.eg_number_pattern_cy_gb));
            case DE_CH:
                return String.format(header, context.getResources().getString(R.string.eg_number_pattern_de_ch));
            case EN_IN:
                return String.format(header, context.getResources().getString(R.string.eg_number_pattern_en_in));
            case DJE_NE:
                return String.format(header, context.getResources().getString(R.string.eg_number_pattern_dje_ne));
            case FR_FR:
                return String.format(header, context.getResources().getString(R.string.eg_number_pattern_fr_fr));
            case CA_FR:
                return String.format(header, context.getResources().getString(R.string.eg_number_pattern_ca_fr));
        }
        // Reached only for an enum constant the switch does not list.
        return String.format(header, context.getResources().getString(R.string.eg_number_pattern_cy_gb));
    }


    /**
     * Each type maps to a distinct language, which lets toLocaleType invert this mapping.
     */
    public Locale toLocale(LocaleType type) {
        switch (type) {
            case ROOT:
                return Locale.ROOT;
            case CY_GP:
                return new Locale("cy", "GP");
            case DE_CH: // Swiss
                return new Locale("de", "CH");//"123'456.889."
            case EN_IN:
                return new Locale("en", "IN");//"12,34,567.890."
            case DJE_NE:
                return new Locale("dje", "NE");//"12.345,86."
            case FR_FR:
                return new Locale("fr", "FR");// "1 234,57"
            case CA_FR:
                return new Locale("ca", "FR");//"12 345,85."
        }

        return new Locale("cy", "GP");
    }


    /**
     * Matches by language only, ignoring country, and returns the first type in declaration order
     * with that language. For example, fr-CA gives FR_FR, and a locale with an empty language
     * matches ROOT. An unmatched language gives CY_GP.
     */
    public LocaleType toLocaleType(Locale locale) {
        String code2 = locale.getLanguage();
        for (int i = 0; i < LocaleType.values().length; i++) {
            Locale loc = toLocale(LocaleType.values()[i]);
            if (code2.equalsIgnoreCase(loc.getLanguage())) {
                return LocaleType.values()[i];
            }
        }
        return LocaleType.CY_GP;
    }

    /**
     * Derives an index from the default locale's separators and localized pattern. A format that
     * is not a DecimalFormat, an unmatched pattern or any other separator yields the default
     * index.
     */
    public int getDefaultType() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        String region = locale.getCountry();
        NumberFormat numberFormat = NumberFormat.getInstance(locale);

        if (! (numberFormat instanceof DecimalFormat)) {
            return DEFAULT_INDEX_LOCALE_TYPE;
        }

        DecimalFormat decimalFormat = (DecimalFormat) numberFormat;

        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        char decimalSeparator = decimalFormatSymbols.getDecimalSeparator();
        char groupingSeparator = decimalFormatSymbols.getGroupingSeparator();

        // The localized pattern carries the locale's own grouping and decimal symbols, so equal
        // patterns mean the same layout and separators.
        String localizedPattern = decimalFormat.toLocalizedPattern();



        boolean found = false;
        Locale foundLocale = null;

        // Inclusive index ranges into toLocaleList: 0 to 4 are tried for a dot separator and 5 to
        // 6 for a comma.
        int[] start = new int[2];
        start[0] = 0; //for dot
        start[1] = 5; //for comma
        int[] end = new int[2];
        end[0] = 4; //for dot
        end[1] = 6; //for comma


        // check for DOT
        List<Locale> locales = toLocaleList();

        if ('.' == decimalSeparator) {
            for (int i = 0; i < locales.size(); i++) {

                if (i < start[0] || i > end[0]) {
                    continue;
                }

                decimalFormat = (DecimalFormat) NumberFormat.getInstance(locales.get(i));
                String candidatePattern = decimalFormat.toLocalizedPattern();

                // The first candidate whose localized pattern equals the default one, ignoring
                // case, wins.
                if (candidatePattern.equalsIgnoreCase(localizedPattern)) {
                    foundLocale = locales.get(i);
                    found = true;
                    break;
                }
            }
            if (found == false) {
                return DEFAULT_INDEX_LOCALE_TYPE;
            }

            //0 to 4 localeType
            LocaleType localeType = toLocaleType(foundLocale);

            for (int i = 0; i < LocaleType.values().length; i++) {
                if (localeType == LocaleType.values()[i]) {
                    return i;
                }
            }
        }

        // check for COMMA
        found = false;

        if (',' == decimalSeparator) {
            for (int i = 0; i < locales.size(); i++) {

                if (i < start[1] || i > end[1]) {
                    continue;
                }

                decimalFormat = (DecimalFormat) NumberFormat.getInstance(locales.get(i));
                String candidatePattern = decimalFormat.toLocalizedPattern();

                if (candidatePattern.equalsIgnoreCase(localizedPattern)) {
                    foundLocale = locales.get(i);
                    found = true;
                    break;
                }
            }

            if (found == true) {
                LocaleType localeType = toLocaleType(foundLocale);

                for (int i = 0; i < LocaleType.values().length; i++) {
                    if (localeType == LocaleType.values()[i]) {
                        return i;
                    }
                }
            }

            return DEFAULT_INDEX_LOCALE_TYPE;
        }

        return DEFAULT_INDEX_LOCALE_TYPE;
    }

    /**
     * Builds the candidate locales in LocaleType declaration order, so list index i matches
     * values()[i].
     */
    private List<Locale> toLocaleList() {
        List<Locale> list = new ArrayList<>();

        for (int i = 0; i < LocaleType.values().length; i++) {
            Locale loc = toLocale(LocaleType.values()[i]);
            list.add(loc);
        }
        return list;
    }
}
