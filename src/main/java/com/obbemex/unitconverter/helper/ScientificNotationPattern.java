/*
 * Returns DecimalFormat scientific patterns with one integer digit and a given number of fraction
 * digits, from 0 to 15. Any other count gets the 15-digit pattern.
 */
package com.obbemex.unitconverter.helper;

public class ScientificNotationPattern {

    public static ScientificNotationPattern newInstance() {
        return new ScientificNotationPattern();
    }

    /**
     * Fraction digits written as '0' are always shown. For example, '0.000E0' formats 12346 as
     * '1.235E4' and 2000 as '2.000E3'. Count 0 uses one optional digit instead.
     */
    public String toPattern(int decimal) {
        switch (decimal) {

            default:
            case 15:
                return "0.000000000000000E0";
            case 14:
                return "0.00000000000000E0";
            case 13:
                return "0.0000000000000E0";
            case 12:
                return "0.000000000000E0";
            case 11:
                return "0.00000000000E0";
            case 10:
                return "0.0000000000E0";
            case 9:
                return "0.000000000E0";
            case 8:
                return "0.00000000E0";
            case 7:
                return "0.0000000E0";
            case 6:
                return "0.000000E0";
            case 5:
                return "0.00000E0";
            case 4:
                return "0.0000E0";
            case 3:
                return "0.000E0";
            case 2:
                return "0.00E0";
            case 1:
                return "0.0E0";
            case 0:
                return "0.#E0";
        }
    }

    /**
     * Fraction digits written as '#' are shown only when non-zero, so '0.###E0' formats 2000 as
     * '2E3' and 1500 as '1.5E3'. Count 0 here gives the 15-digit pattern, the same as the default.
     */
    public String toPattern2(int decimal) {
        switch (decimal) {

            default:
            case 15:
                return "0.###############E0";
            case 14:
                return "0.##############E0";
            case 13:
                return "0.#############E0";
            case 12:
                return "0.############E0";
            case 11:
                return "0.###########E0";
            case 10:
                return "0.##########E0";
            case 9:
                return "0.#########E0";
            case 8:
                return "0.########E0";
            case 7:
                return "0.#######E0";
            case 6:
                return "0.######E0";
            case 5:
                return "0.#####E0";
            case 4:
                return "0.####E0";
            case 3:
                return "0.###E0";
            case 2:
                return "0.##E0";
            case 1:
                return "0.#E0";
            case 0:
                return "0.###############E0";
        }
    }

}
