/*
 * Formats a double with a fixed number of decimal places through String.format, using either the
 * default locale or a given one. It also detects whether a locale writes its decimal separator as
 * a comma. Accuracy 0 to 6 selects the number of places, and every other value, negatives
 * included, falls through to 6.
 */
package com.obbemex.unitconverter.helper;

import java.util.Locale;

public class MyUtils {

    //accuracy 1 = 0.1,  2 = 0.01, 3 = 0.001
    public static String toLocaleString(double amount, int accuracy) {
        String localize_amount;
        Locale locale = Locale.getDefault();
        // Accuracies 1 to 6 use a field width of 20, so shorter results are padded with leading
        // spaces. Accuracy 0 has no width. For example, 3.14159 with accuracy 2 gives '3.14'
        // preceded by 16 spaces.
        switch (accuracy) {
            case 0:
                localize_amount = String.format(locale, "%.0f", amount);
                break;

            case 1:
                localize_amount = String.format(locale, "%20.1f", amount);
                break;

            case 2:
                localize_amount = String.format(locale, "%20.2f", amount);
                break;

            case 3:
                localize_amount = String.format(locale, "%20.3f", amount);
                break;
            case 4:
                localize_amount = String.format(locale, "%20.4f", amount);
                break;
            case 5:
                localize_amount = String.format(locale, "%20.5f", amount);
                break;
            default:
            // Listing default beside case 6 sends any accuracy not matched above to six places.
            case 6:
                localize_amount = String.format(locale, "%20.6f", amount);
                break;
        }
        return localize_amount;
    }


    //accuracy 1 = 0.1,  2 = 0.01, 3 = 0.001
    public static String toLocaleStringByLocale(double amount, int accuracy, Locale locale) {
        String localize_amount;

        // Same mapping and padding as toLocaleString, but with the caller's locale instead of the
        // default.
        switch (accuracy) {
            case 0:
                localize_amount = String.format(locale, "%.0f", amount);
                break;

            case 1:
                localize_amount = String.format(locale, "%20.1f", amount);
                break;

            case 2:
                localize_amount = String.format(locale, "%20.2f", amount);
                break;

            case 3:
                localize_amount = String.format(locale, "%20.3f", amount);
                break;
            case 4:
                localize_amount = String.format(locale, "%20.4f", amount);
                break;
            case 5:
                localize_amount = String.format(locale, "%20.5f", amount);
                break;
            default:
            case 6:
                localize_amount = String.format(locale, "%20.6f", amount);
                break;
        }
        return localize_amount;
    }

    //accuracy 1 = 0.1,  2 = 0.01, 3 = 0.001
    public static String toLocaleString2(double amount, int accuracy) {
        String localize_amount = null;
        Locale locale = Locale.getDefault();

        // Unpadded variant with no field width, so 3.14159 with accuracy 2 gives just '3.14' in a
        // dot locale.
        switch (accuracy) {
            case 0:
                localize_amount = String.format(locale,"%.0f", amount);
                break;

            case 1:
                localize_amount = String.format(locale,"%.1f", amount);
                break;

            case 2:
                localize_amount = String.format(locale,"%.2f", amount);
                break;

            case 3:
                localize_amount = String.format(locale,"%.3f", amount);
                break;
            case 4:
                localize_amount = String.format(locale,"%.4f", amount);
                break;
            case 5:
                localize_amount = String.format(locale,"%.5f", amount);
                break;
            default:
            case 6:
                localize_amount = String.format(locale,"%.6f", amount);
                break;
        }

        return localize_amount;
    }

    public static String getDecimalSeparator(Locale locale) {
        // Formats 0.001 with three places, giving padded text such as '0,001' or '0.001'. Only a
        // comma in that text yields a comma, so any other separator is reported as a dot.
        String decimal = toLocaleStringByLocale(0.001, 3, locale);
        boolean isCommaSeparator = decimal.contains(",");
        if(isCommaSeparator) {
            return ",";//comma
        }
        return "."; //dot
    }
}
