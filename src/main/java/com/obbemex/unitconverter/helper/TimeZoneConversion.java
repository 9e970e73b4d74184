/*
 * Shifts an hour value between whole-hour GMT offsets named by string identifiers. convert returns
 * the input at once when both identifiers match. Otherwise it picks a private method by the target
 * identifier, and that method switches on the source identifier to add or subtract the hour gap
 * between the two offsets. The class keeps no instance state, so any instance, including one from
 * newInstance, behaves the same. Arithmetic is plain double addition with no wrap-around, so
 * results may fall below 0 or reach 24 and above.
 */
package com.obbemex.unitconverter.helper;

/**
 * Stateless converter: every method reads only its arguments and the constants below, so one
 * instance can be shared freely.
 */
public class TimeZoneConversion {
    /**
     * Every switch matches these identifiers by exact, case-sensitive string comparison. The
     * arithmetic treats the P constants as positive and the N constants as negative hour offsets;
     * for example, reaching GMT_N9 from GMT_P0 subtracts 9.
     */
    public static final String GMT_P12 = "greenwich_mean_time_p12_hour";
    public static final String GMT_P11 = "greenwich_mean_time_p11_hour";
    public static final String GMT_P10 = "greenwich_mean_time_p10_hour";
    public static final String GMT_P9 = "greenwich_mean_time_p9_hour";
    public static final String GMT_P8 = "greenwich_mean_time_p8_hour";
    public static final String GMT_P7 = "greenwich_mean_time_p7_hour";
    public static final String GMT_P6 = "greenwich_mean_time_p6_hour";
    public static final String GMT_P5 = "greenwich_mean_time_p5_hour";
    public static final String GMT_P4 = "greenwich_mean_time_p4_hour";
    public static final String GMT_P3 = "greenwich_mean_time_p3_hour";
    public static final String GMT_P2 = "greenwich_mean_time_p2_hour";
    public static final String GMT_P1 = "greenwich_mean_time_p1_hour";
    /**
     * The zero offset has no suffix, and the negative identifiers end in hours while the positive
     * ones end in hour, so callers must pass these constants rather than build strings from a
     * pattern.
     */
    public static final String GMT_P0 = "greenwich_mean_time";
    public static final String GMT_N1 = "greenwich_mean_time_n1_hours";
    public static final String GMT_N2 = "greenwich_mean_time_n2_hours";
    public static final String GMT_N3 = "greenwich_mean_time_n3_hours";
    public static final String GMT_N4 = "greenwich_mean_time_n4_hours";
    public static final String GMT_N5 = "greenwich_mean_time_n5_hours";
    public static final String GMT_N6 = "greenwich_mean_time_n6_hours";
    /**
     * These two also carry a daylight or standard time label in the string, but the code treats
     * them as fixed -7 and -8 hour offsets with no seasonal rule.
     */
    public static final String GMT_N7_PDT = "greenwich_mean_time_n7_hours_pacific_daylight_time";
    public static final String GMT_N8_PST = "greenwich_mean_time_n8_hours_pacific_standard_time";
    public static final String GMT_N9 = "greenwich_mean_time_n9_hours";
    public static final String GMT_N10 = "greenwich_mean_time_n10_hours";
    public static final String GMT_N11 = "greenwich_mean_time_n11_hours";

    public TimeZoneConversion() {
    }

    /**
     * Returns a new instance on each call, the same as calling the public constructor, since there
     * is no state to set up.
     */
    public static TimeZoneConversion newInstance() {
        return new TimeZoneConversion();
    }

    /**
     * Returns value moved from the from offset to the to offset. A null from throws
     * NullPointerException at the equals call, and a null to throws when the switch evaluates it.
     * An unrecognised to identifier falls to the default branch and leaves value unchanged.
     */
    public double convert(String from, String to, double value) {
        // Same-zone requests stop here, so through this path the per-target methods never receive
        // their own identifier as from.
        if (from.equals(to)) {
            return value;
        }
        // Dispatches on the target only, and each toGMT method handles the source itself. Adding a
        // zone therefore means a new constant, a case here and a case in every per-target switch.
        switch (to) {
            case GMT_N11:
                return toGMT_N11(from, value);
            case GMT_N10:
                return toGMT_N10(from, value);
            case GMT_N9:
                return toGMT_N9(from, value);
            case GMT_N8_PST:
                return toGMT_N8_PST(from, value);
            case GMT_N7_PDT:
                return toGMT_N7_PDT(from, value);
            case GMT_N6:
                return toGMT_N6(from, value);
            case GMT_N5:
                return toGMT_N5(from, value);
            case GMT_N4:
                return toGMT_N4(from, value);
            case GMT_N3:
                return toGMT_N3(from, value);
            case GMT_N2:
                return toGMT_N2(from, value);
            case GMT_N1:
                return toGMT_N1(from, value);
            case GMT_P0:
                return toGMT_P0(from, value);
            case GMT_P1:
                return toGMT_P1(from, value);
            case GMT_P2:
                return toGMT_P2(from, value);
            case GMT_P3:
                return toGMT_P3(from, value);
            case GMT_P4:
                return toGMT_P4(from, value);
            case GMT_P5:
                return toGMT_P5(from, value);
            case GMT_P6:
                return toGMT_P6(from, value);
            case GMT_P7:
                return toGMT_P7(from, value);
            case GMT_P8:
                return toGMT_P8(from, value);
            case GMT_P9:
                return toGMT_P9(from, value);
            case GMT_P10:
                return toGMT_P10(from, value);
            case GMT_P11:
                return toGMT_P11(from, value);
            case GMT_P12:
                return toGMT_P12(from, value);
            default:
                break;
        }
        // Reached only when the target matched no case, and returns the input as given.
        return value;
    }

    private double toGMT_P12(String from, double value) {
        return value;
    }

    private double toGMT_P11(String from, double value) {
        return value;
    }

    private double toGMT_P10(String from, double value) {
        return value;
    }

    private double toGMT_P9(String from, double value) {
        return value;
    }

    private double toGMT_P8(String from, double value) {
        return value;
    }

    private double toGMT_P7(String from, double value) {
        return value;
    }

    private double toGMT_P6(String from, double value) {
        return value;
    }

    private double toGMT_P5(String from, double value) {
        return value;
    }

    private double toGMT_P4(String from, double value) {
        return value;
    }

    private double toGMT_P3(String from, double value) {
        return value;
    }

    private double toGMT_P2(String from, double value) {
        return value;
    }

    private double toGMT_P1(String from, double value) {
        return value;
    }

    private double toGMT_P0(String from, double value) {
        return value;
    }

    private double toGMT_N1(String from, double value) {
        return value;
    }

    private double toGMT_N2(String from, double value) {
        return value;
    }

    private double toGMT_N3(String from, double value) {
        return value;
    }

    private double toGMT_N4(String from, double value) {
        return value;
    }

    private double toGMT_N5(String from, double value) {
        return value;
    }

    private double toGMT_N6(String from, double value) {
        return value;
    }

    private double toGMT_N7_PDT(String from, double value) {
        return value;
    }

    private double toGMT_N8_PST(String from, double value) {
        return value;
    }

    /**
     * Converts to GMT-9 in two steps. The first switch maps the source identifier to its index in
     * the order GMT-11 (0) through GMT+12 (23). The second switch turns that index into a shift of
     * 2 minus the index hours.
     */
    private double toGMT_N9(String from, double value) {
        // -1 marks an unknown source. Like index 2, which is GMT_N9 itself, it has no case in the
        // second switch, so value is returned unchanged.
        int position = -1;
        switch (from) {
            case GMT_N11:
                position = 0;
                break;
            case GMT_N10:
                position = 1;
                break;
            case GMT_N9:
                position = 2;
                break;
            case GMT_N8_PST:
                position = 3;
                break;
            case GMT_N7_PDT:
                position = 4;
                break;
            case GMT_N6:
                position = 5;
                break;
            case GMT_N5:
                position = 6;
                break;
            case GMT_N4:
                position = 7;
                break;
            case GMT_N3:
                position = 8;
                break;
            case GMT_N2:
                position = 9;
                break;
            case GMT_N1:
                position = 10;
                break;
            case GMT_P0:
                position = 11;
                break;
            case GMT_P1:
                position = 12;
                break;
            case GMT_P2:
                position = 13;
                break;
            case GMT_P3:
                position = 14;
                break;
            case GMT_P4:
                position = 15;
                break;
            case GMT_P5:
                position = 16;
                break;
            case GMT_P6:
                position = 17;
                break;
            case GMT_P7:
                position = 18;
                break;
            case GMT_P8:
                position = 19;
                break;
            case GMT_P9:
                position = 20;
                break;
            case GMT_P10:
                position = 21;
                break;
            case GMT_P11:
                position = 22;
                break;
            case GMT_P12:
                position = 23;
                break;
            default:
                break;
        }
        // Each case applies 2 - position. From GMT+0 at position 11, a value of 12 becomes 12 - 9
        // = 3. From GMT-11 at position 0, a value of 23 becomes 25, which is not wrapped.
        switch (position) {
            // 11
            case 0:
                value += 2;
                break;
            // 10
            case 1:
                value += 1;
                break;
            // 8
            case 3:
                value -= 1;
                break;
            // 7
            case 4:
                value -= 2;
                break;
            // 6
            case 5:
                value -= 3;
                break;
            // 5
            case 6:
                value -= 4;
                break;
            // 4
            case 7:
                value -= 5;
                break;
            // 3
            case 8:
                value -= 6;
                break;
            // 2
            case 9:
                value -= 7;
                break;
            // 1
            case 10:
                value -= 8;
                break;
            // +0
            case 11:
                value -= 9;
                break;
            // +1
            case 12:
                value -= 10;
                break;
            // +2
            case 13:
                value -= 11;
                break;
            // +3
            case 14:
                value -= 12;
                break;
            // +4
            case 15:
                value -= 13;
                break;
            // +5
            case 16:
                value -= 14;
                break;
            // +6
            case 17:
                value -= 15;
                break;
            // +7
            case 18:
                value -= 16;
                break;
            // +8
            case 19:
                value -= 17;
                break;
            // +9
            case 20:
                value -= 18;
                break;
            // +10
            case 21:
                value -= 19;
                break;
            // +11
            case 22:
                value -= 20;
                break;
            // +12
            case 23:
                value -= 21;
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Converts to GMT-10 by switching directly on the source and applying the gap in one step.
     * multiply holds the number of hours subtracted, which equals the source offset minus -10.
     */
    private double toGMT_N10(String from, double value) {
        // Starts at 1, but each case that reads multiply assigns it first, so this start value
        // never reaches the result.
        double multiply = 1;
        switch (from) {
            // GMT-11 is the only source with a smaller offset than the target, so this is the one
            // case that adds.
            case GMT_N11:
                multiply = 1;
                value = value + multiply;
                break;
            case GMT_N10:
                break;
            case GMT_N9:
                multiply = 1;
                value = value - multiply;
                break;
            case GMT_N8_PST:
                multiply = 2;
                value = value - multiply;
                break;
            case GMT_N7_PDT:
                multiply = 3;
                value = value - multiply;
                break;
            case GMT_N6:
                multiply = 4;
                value = value - multiply;
                break;
            case GMT_N5:
                multiply = 5;
                value = value - multiply;
                break;
            case GMT_N4:
                multiply = 6;
                value = value - multiply;
                break;
            case GMT_N3:
                multiply = 7;
                value = value - multiply;
                break;
            case GMT_N2:
                multiply = 8;
                value = value - multiply;
                break;
            case GMT_N1:
                multiply = 9;
                value = value - multiply;
                break;
            // Example: 15 at GMT+0 becomes 15 - 10 = 5 at GMT-10.
            case GMT_P0:
                multiply = 10;
                value = value - multiply;
                break;
            case GMT_P1:
                multiply = 11;
                value = value - multiply;
                break;
            case GMT_P2:
                multiply = 12;
                value = value - multiply;
                break;
            case GMT_P3:
                multiply = 13;
                value = value - multiply;
                break;
            case GMT_P4:
                multiply = 14;
                value = value - multiply;
                break;
            case GMT_P5:
                multiply = 15;
                value = value - multiply;
                break;
            case GMT_P6:
                multiply = 16;
                value = value - multiply;
                break;
            case GMT_P7:
                multiply = 17;
                value = value - multiply;
                break;
            case GMT_P8:
                multiply = 18;
                value = value - multiply;
                break;
            case GMT_P9:
                multiply = 19;
                value = value - multiply;
                break;
            case GMT_P10:
                multiply = 20;
                value = value - multiply;
                break;
            case GMT_P11:
                multiply = 21;
                value = value - multiply;
                break;
            // This is the largest gap, 22 hours, so 8 at GMT+12 gives -14, which is left negative.
            case GMT_P12:
                multiply = 22;
                value = value - multiply;
                break;

            // Unknown sources leave value as passed in.
            default:
                break;
        }
        return value;
    }

    /**
     * Converts to GMT-11, the lowest offset among the identifiers, so every other source is ahead
     * of it and only subtraction is needed. minus grows by one per hour of offset, from GMT-10 (1)
     * up to GMT+12 (23).
     */
    private double toGMT_N11(String from, double value) {
        // As with multiply in toGMT_N10, the start value of 1 is never applied, because each case
        // that uses minus sets it first.
        double minus = 1;
        switch (from) {
            case GMT_N11:
                break;
            case GMT_N10:
                minus = 1;
                value = value - minus;
                break;
            case GMT_N9:
                minus = 2;
                value = value - minus;
                break;
            case GMT_N8_PST:
                minus = 3;
                value = value - minus;
                break;
            case GMT_N7_PDT:
                minus = 4;
                value = value - minus;
                break;
            case GMT_N6:
                minus = 5;
                value = value - minus;
                break;
            case GMT_N5:
                minus = 6;
                value = value - minus;
                break;
            case GMT_N4:
                minus = 7;
                value = value - minus;
                break;
            case GMT_N3:
                minus = 8;
                value = value - minus;
                break;
            case GMT_N2:
                minus = 9;
                value = value - minus;
                break;
            case GMT_N1:
                minus = 10;
                value = value - minus;
                break;
            // Example: 11 at GMT+0 becomes 11 - 11 = 0 at GMT-11.
            case GMT_P0:
                minus = 11;
                value = value - minus;
                break;
            case GMT_P1:
                minus = 12;
                value = value - minus;
                break;
            case GMT_P2:
                minus = 13;
                value = value - minus;
                break;
            case GMT_P3:
                minus = 14;
                value = value - minus;
                break;
            case GMT_P4:
                minus = 15;
                value = value - minus;
                break;
            case GMT_P5:
                minus = 16;
                value = value - minus;
                break;
            case GMT_P6:
                minus = 17;
                value = value - minus;
                break;
            case GMT_P7:
                minus = 18;
                value = value - minus;
                break;
            case GMT_P8:
                minus = 19;
                value = value - minus;
                break;
            case GMT_P9:
                minus = 20;
                value = value - minus;
                break;
            case GMT_P10:
                minus = 21;
                value = value - minus;
                break;
            case GMT_P11:
                minus = 22;
                value = value - minus;
                break;
            // The two zones are 23 hours apart. 23 at GMT+12 becomes 0, while any smaller value
            // goes negative.
            case GMT_P12:
                minus = 23;
                value = value - minus;
                break;
            default:
                break;
        }
        return value;
    }
}
