/*
 * Holds a locale and a decimal-places count and builds a java.text NumberFormat from them for
 * formatting and parsing. The two setLocale overloads keep mLocale and mLocaleType in step through
 * LocaleTypeUtil. The constructor sets only the locale, so getLocaleType returns null until one of
 * the overloads is called.
 */
package com.obbemex.unitconverter.helper;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class NumberFormatHelper {
    private static final int MAX_INT_DIGITS = 15;
    private static final int MAX_FRACTION_DIGITS = 15;

    private Locale mLocale;
    private LocaleType mLocaleType;
    private int decimalPlaces;

    /**
     * Starts with three decimal places and the device default locale.
     */
    public NumberFormatHelper() {
        decimalPlaces = 3;
        mLocale = Locale.getDefault();
    }

    public void setLocale(Locale locale) {
        mLocale = locale;
        mLocaleType = LocaleTypeUtil.newInstance().toLocaleType(locale);
    }

    public void setLocale(LocaleType type) {
        mLocaleType = type;
        mLocale = LocaleTypeUtil.newInstance().toLocale(type);
    }

    public Locale getLocale() {
        return mLocale;
    }

    public LocaleType getLocaleType() {
        return mLocaleType;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public static NumberFormatHelper newInstance() {
        return new NumberFormatHelper();
    }


    public String format(double number) {
        NumberFormat numberFormat = generateNumberFormat();
        return numberFormat.format(number);
    }

    /**
     * Text that fails to parse is logged and yields 0, which cannot be told apart from a parsed
     * zero. Parsing stops at the first character it cannot read, so trailing text is ignored.
     */
    public double toDouble(String text) {
        NumberFormat numberFormat = generateNumberFormat();
        try {
            Number number = numberFormat.parse(text);
            return number.doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0d;
    }

    /**
     * Builds a new format on each call, so later changes to locale or decimal places take effect.
     * For example, with three places and Locale.US, 1234.56789 formats as '1,234.568'. Integer
     * digits beyond 15 are dropped from the high-order end.
     */
    public NumberFormat generateNumberFormat() {
        Locale locale = getLocale();
        NumberFormat numberFormat = NumberFormat.getInstance(locale);
        numberFormat.setMaximumIntegerDigits(MAX_INT_DIGITS);
        numberFormat.setMaximumFractionDigits(getDecimalPlaces());
        return numberFormat;
    }


    /**
     * Prints the localized pattern for ca-FR and a sample formatted number. It then reports
     * whether parsing that text restores the same double.
     */
    public void test1() {
        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("ca", "FR"));
        numberFormat.setMaximumIntegerDigits(MAX_INT_DIGITS);
        numberFormat.setMaximumFractionDigits(MAX_FRACTION_DIGITS);

        double number = 1234567.123456;

        if (numberFormat instanceof DecimalFormat) {
            DecimalFormat df = (DecimalFormat) numberFormat;
            System.out.print("To Localized Pattern: " + df.toLocalizedPattern());
        }

        System.out.print(" \t format: " + numberFormat.format(number));

        // also parse the formatted string back with the same locale
        try {
            Number toNumber = numberFormat.parse(numberFormat.format(number));
            System.out.println("\t  from the number string to Number" + toNumber);

            double toDouble = numberFormat.parse(numberFormat.format(number)).doubleValue();
            if (toDouble == number) {
                System.out.println("\t  from the number to double: is same: ? " + String.valueOf(true));
            } else {
                System.out.println("\t  from the number to double: is same: ? " + String.valueOf(false) + toDouble);
            }
        } catch (ParseException e) {
        }
    }


    /**
     * Rounds half-up to a whole number with fixed US symbols, so the text parses back with
     * Double.valueOf, then reports whether it exceeds fifteen nines. For example, 1e15 gives true
     * and 5e14 gives false.
     */
    public boolean isMaxIntegerDigits(double number) {
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
        dfs.setDecimalSeparator('.');
        dfs.setGroupingSeparator(',');
        DecimalFormat df = new DecimalFormat("0", dfs);
        df.setRoundingMode(RoundingMode.HALF_UP);

        String value = df.format(number);
        double bd = Double.valueOf(value);

        if (bd > 999999999999999D) {
            return true;
        }
        return false;
    }

    /**
     * Double.toString switches to E notation for magnitudes below 0.001. So 0.0001, written
     * '1.0E-4', gives true, while 0.001 and 0.0 give false.
     */
    public boolean isMaxDecimalPlaces(double value) {
        String sValue = String.valueOf(value);
        return sValue.contains("E-");
    }

}
