/*
 * Converts between DecimalPlacesType choices, a plain count of decimal places, and a choice's
 * position in the enum's values() array. AUTO stands for 30 places. toType and toDecimalPlaces
 * invert each other for the counts 0 to 15 and 30. toType sends any other count to DP_4, and
 * toDecimalPlaces falls back to 4 only for a constant it does not list.
 */
package com.obbemex.unitconverter.helper;

import com.obbemex.unitconverter.model.DecimalPlacesType;

public class DecimalPlacesHelper {
    /**
     * Fallback count of places, equal to the count for DP_4.
     */
    public final static int DEFAULT_DECIMAL_PLACES = 4;
    public final static int AUTO_DECIMAL_PLACES = 30;

    public static DecimalPlacesHelper newInstance() {
        return new DecimalPlacesHelper();
    }

    /**
     * Returns the count for a choice. A null argument makes the enum switch throw
     * NullPointerException.
     */
    public int toDecimalPlaces(DecimalPlacesType decimalPlacesType) {
        switch (decimalPlacesType) {
            case AUTO:
                return AUTO_DECIMAL_PLACES;
            case DP_0:
                return 0;
            case DP_1:
                return 1;
            case DP_2:
                return 2;
            case DP_3:
                return 3;
            case DP_4:
                return 4;
            case DP_5:
                return 5;
            case DP_6:
                return 6;
            case DP_7:
                return 7;
            case DP_8:
                return 8;
            case DP_9:
                return 9;
            case DP_10:
                return 10;
            case DP_11:
                return 11;
            case DP_12:
                return 12;
            case DP_13:
                return 13;
            case DP_14:
                return 14;
            case DP_15:
                return 15;
        }
        return DEFAULT_DECIMAL_PLACES;
    }

    /**
     * Goes through toType first, so any count outside 0 to 15 and 30 yields the position of DP_4.
     * For example, 20 becomes DP_4's position and 30 becomes AUTO's. Since toType always returns a
     * constant, the search always finds it.
     */
    public int toIndexOfDecimalPlacesType(int decimalPlaces) {
        DecimalPlacesType type = toType(decimalPlaces);
        int index = 0;
        for (int i = 0; i < DecimalPlacesType.values().length; i++) {
            if (DecimalPlacesType.values()[i] == type) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Linear search for the type's position in values(), which equals its ordinal. A null type
     * matches nothing and gives 0.
     */
    public int toIndexOfDecimalPlacesType(DecimalPlacesType type) {
        int index = 0;
        for (int i = 0; i < DecimalPlacesType.values().length; i++) {
            if (DecimalPlacesType.values()[i] == type) {
                index = i;
                break;
            }
        }
        return index;
    }

    public DecimalPlacesType toType(int decimalPlaces) {
        switch (decimalPlaces) {
            case 0:
                return DecimalPlacesType.DP_0;
            case 1:
                return DecimalPlacesType.DP_1;
            case 2:
                return DecimalPlacesType.DP_2;
            case 3:
                return DecimalPlacesType.DP_3;
            case 4:
                return DecimalPlacesType.DP_4;
            case 5:
                return DecimalPlacesType.DP_5;
            case 6:
                return DecimalPlacesType.DP_6;
            case 7:
                return DecimalPlacesType.DP_7;
            case 8:
                return DecimalPlacesType.DP_8;
            case 9:
                return DecimalPlacesType.DP_9;
            case 10:
                return DecimalPlacesType.DP_10;
            case 11:
                return DecimalPlacesType.DP_11;
            case 12:
                return DecimalPlacesType.DP_12;
            case 13:
                return DecimalPlacesType.DP_13;
            case 14:
                return DecimalPlacesType.DP_14;
            case 15:
                return DecimalPlacesType.DP_15;
            // Allowed as a case label because AUTO_DECIMAL_PLACES is a compile-time constant.
            case AUTO_DECIMAL_PLACES:
                return DecimalPlacesType.AUTO;
        }

        // Negative counts, counts 16 to 29 and counts above 30 all end here.
        return DecimalPlacesType.DP_4;
    }
}
