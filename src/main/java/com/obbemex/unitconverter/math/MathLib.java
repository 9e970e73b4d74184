package com.obbemex.unitconverter.math;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * This class include math functions, algorithms, custom math functions.
 *
 */
public final class MathLib {
	public int decimals = 1;
	
	public static final String DEF_SCIENTIFIC_EXP = "0.00E00";
	
	/**
	 * One shared DecimalFormat. DecimalFormat is not thread-safe, so one MathLib instance should
	 * not format on several threads at once.
	 */
	private DecimalFormat dfScientific = new DecimalFormat(DEF_SCIENTIFIC_EXP);
	
	public MathLib() {}
	
	/**
	 * An invalid pattern makes DecimalFormat throw IllegalArgumentException before the assignment,
	 * so the previous formatter stays in place.
	 */
	public void formatScientific(String pattern) {
		dfScientific = new DecimalFormat(pattern);
	}
	
	/**
	 * With the default pattern, 12345 gives "1.23E04": two fraction digits and at least two
	 * exponent digits.
	 */
	public String toScientific(double value) {
		return dfScientific.format(value);
	}
	
	public double powerBase10(int power) {
		return Math.pow(10, power);
	}
	
	/**
	 * Convert a double number to localized number format
	 * @param locale: the info of country is used to format the number figure
	 * @param number: a double number
	 */
	public String numberFormat(Locale locale, double number) {
		return NumberFormat.getNumberInstance(locale).format(number);
	}
	public String numberFormat(Locale locale, long number) {
		return NumberFormat.getNumberInstance(locale).format(number);
	}
	public String numberFormat(long number) {
		return NumberFormat.getNumberInstance().format(number);
	}
	
	/**
	 * Format a number using String function.
	 * 
	 * @param locale for the country that be chosen to localize
	 * @param decimalPlaces can be 0 to 12; any other value uses 5 decimal places
	 */
	public String numberFormat(Locale locale, double number,int decimalPlaces) {
		String numberTrail = null;
		switch (decimalPlaces) {
		case 0:
			numberTrail = String.format(locale, "%.0f",number);
			break;
		case 1:
			numberTrail = String.format(locale, "%.1f",number);
			break;
		case 2:
			numberTrail = String.format(locale, "%.2f",number);
			break;
		case 3:
			numberTrail = String.format(locale, "%.3f",number);
			break;
		case 4:
			numberTrail = String.format(locale, "%.4f",number);
			break;
		case 5:
			numberTrail = String.format(locale, "%.5f",number);
			break;
		case 6:
			numberTrail = String.format(locale, "%.6f",number);
			break;
		case 7:
			numberTrail = String.format(locale, "%.7f",number);
			break;
		case 8:
			numberTrail = String.format(locale, "%.8f",number);
			break;
		case 9:
			numberTrail = String.format(locale, "%.9f",number);
			break;
		case 10:
			numberTrail = String.format(locale, "%.10f",number);
			break;
		case 11:
			numberTrail = String.format(locale, "%.11f",number);
			break;
		case 12:
			numberTrail = String.format(locale, "%.12f",number);
			break;
		default:
			numberTrail = String.format(locale, "%.5f",number);
		}
		return numberTrail;
	}
	
	public String toLocaleNumberFormat(Locale locale,double number) {
		// The pattern "0" adds no grouping separators. Only the separator symbols come from the
		// locale.
		DecimalFormat lcFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance( locale ));
		// Allows every fraction digit a double can have, so no rounding happens at display.
		lcFormat.setMaximumFractionDigits(340); //340 = DecimalFormat.DOUBLE_FRACTION_DIGITS
		return lcFormat.format(number);
	}
	
	public String toLocaleNumberFormat(Locale locale,double number, int maximumFractionDigits) {
		DecimalFormat lcFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance( locale ));
		// For example, 2.71828 with 3 gives "2.718". DecimalFormat rounds HALF_EVEN by default.
		lcFormat.setMaximumFractionDigits(maximumFractionDigits);
		return lcFormat.format(number);
	}

	/**
	 * Java uses only the low 6 bits of a long shift count, so pow 64 returns 1 and pow 63 returns
	 * a negative value. Only 0 to 62 give the positive power of two.
	 */
	public long powerBase2(long pow) {
		return 1L << pow;	// same as pow(2, pow)
	}
}
