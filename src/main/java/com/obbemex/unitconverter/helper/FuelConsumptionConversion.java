/*
 * Converts a value between two Units using each unit's converted-amount string, with six uids
 * treated as special. Each uid is mapped to a code 0 to 5, or -1, and the pair of special flags
 * picks one of three formulas. Both or neither special gives a plain ratio, and exactly one
 * special gives a reciprocal. Amount strings are parsed through BigDecimal and the arithmetic is
 * done in double. A line naming the branch taken is printed to standard output.
 */
package com.obbemex.unitconverter.helper;

import com.obbemex.unitconverter.model.Unit;

import java.math.BigDecimal;

public class FuelConsumptionConversion {
    /**
     * Uids that mark a unit as special. They must equal the values returned by Unit.getUid for the
     * switches below to match.
     */
    public static final String LITER_PER_METER = "liter_per_meter";
    public static final String LITER_PER_100_KILOMETER = "liter_per_100_kilometer";
    public static final String GALLON_PER_MILE_US = "gallon_per_mile_us";
    public static final String GALLON_PER_100_MILE_US = "gallon_per_100_mile_us";
    public static final String GALLON_PER_MILE_UK = "gallon_per_mile_uk";
    public static final String GALLON_PER_100_MILE_UK = "gallon_per_100_mile_uk";



    public static FuelConsumptionConversion newInstance() {
        return new FuelConsumptionConversion();
    }

    /**
     * @param fromUnit from unit
     * @param toUnit   to unit
     * @param value    value whose unit is of the FromUnit
     * @return double
     */
    public double convert(Unit fromUnit, Unit toUnit, double value, boolean isFrom) {

        String fromUid = fromUnit.getUid();
        String toUid = toUnit.getUid();

        // Units that compare equal skip parsing and return the value unchanged.
        if (fromUnit.equals(toUnit)) {
            return value;
        }

        BigDecimal bdFromAmount = null;
        BigDecimal bdToAmount = null;

        //fromSpecialUnit
        int fromNUnit;
        // Codes 0 to 5 mark a special unit and -1 marks any other uid. Only special versus not
        // special is used afterwards.
        switch (fromUid) {
            case LITER_PER_METER:
                fromNUnit = 0;
                break;
            case LITER_PER_100_KILOMETER:
                fromNUnit = 1;
                break;
            case GALLON_PER_MILE_US:
                fromNUnit = 2;
                break;
            case GALLON_PER_100_MILE_US:
                fromNUnit = 3;
                break;
            case GALLON_PER_MILE_UK:
                fromNUnit = 4;
                break;
            case GALLON_PER_100_MILE_UK:
                fromNUnit = 5;
                break;

            default:
                fromNUnit = -1;
                break;

        }
        // True exactly when the switch matched one of the six uids.
        boolean isFromSpecial = fromNUnit == 0 ||
                fromNUnit == 1 ||
                fromNUnit == 2||
                fromNUnit == 3 ||
                fromNUnit == 4 ||
                fromNUnit == 5;

        //toSpecialUnit
        int toNUnit;
        switch (toUid) {
            case LITER_PER_METER:
                toNUnit = 0;
                break;
            case LITER_PER_100_KILOMETER:
                toNUnit = 1;
                break;
            case GALLON_PER_MILE_US:
                toNUnit = 2;
                break;
            case GALLON_PER_100_MILE_US:
                toNUnit = 3;
                break;
            case GALLON_PER_MILE_UK:
                toNUnit = 4;
                break;
            case GALLON_PER_100_MILE_UK:
                toNUnit = 5;
                break;

            default:
                toNUnit = -1;
                break;

        }
        boolean isToSpecial = toNUnit == 0 ||
                toNUnit == 1 ||
                toNUnit == 2 ||
                toNUnit == 3 ||
                toNUnit == 4 ||
                toNUnit == 5;


        if (isFromSpecial == true && isToSpecial == true) {
            //both units are
            System.out.println("FuelConsumptionConverter: Special Unit : Both are");
            // Scales by toAmount / fromAmount. For example, toAmount 100, fromAmount 1 and value
            // 0.5 give 50.
            return new BigDecimal(toUnit.getConvertedAmount()).doubleValue() * value / new BigDecimal(fromUnit.getConvertedAmount()).doubleValue();
        }


        String fromAmount = fromUnit.getConvertedAmount();
        // new BigDecimal throws NumberFormatException when the amount string is not a decimal
        // number.
        bdFromAmount = new BigDecimal(fromAmount);
        double dFromAmount = bdFromAmount.doubleValue();

        String toAmount = toUnit.getConvertedAmount();
        bdToAmount = new BigDecimal(toAmount);
        double dToAmount = bdToAmount.doubleValue();


        if (isFromSpecial == true && isToSpecial == false) {
            //from
            System.out.println("FuelConsumptionConverter: Special Unit : From");
            // The value moves into the denominator, so the result is a reciprocal. For example,
            // fromAmount 2, toAmount 4 and value 5 give 2 / 20 = 0.1, and a value of 0 gives
            // Infinity.
            return dFromAmount / (dToAmount * value);
        } else if (isFromSpecial == false && isToSpecial == true) {
            //to
            System.out.println("FuelConsumptionConverter: Special Unit : To");
            // Mirror of the previous branch with the amounts swapped: toAmount / (fromAmount ×
            // value).
            return dToAmount / (dFromAmount * value);
        } else if (isFromSpecial == false && isToSpecial == false) {
            System.out.println("FuelConsumptionConverter: No Special Units");
            // For example, fromAmount 1000, toAmount 1 and value 2 give 2000.
            return (dFromAmount / dToAmount) * value;
        }

        return value;
    }
}
