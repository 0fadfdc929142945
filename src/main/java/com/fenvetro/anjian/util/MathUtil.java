package com.fenvetro.anjian.util;

/**
 * Number helpers for the charts.
 */
public class MathUtil {
    /** The smallest y-axis ceiling, so an all-zero chart still has a scale. */
    private static final int MIN_WEIGHT = 10;

    /**
     * A round y-axis ceiling for a largest value: max rounded up to a whole number of its highest
     * decimal place, e.g. 37 gives 40, 123 gives 200 and 40 stays 40. Anything under 10
     * (including 0 for no data) gives 10.
     */
    public static float getWeight(int max) {
        if (max < MIN_WEIGHT) {
            return MIN_WEIGHT;
        }
        int weight = 1;
        // Ends at the highest power of ten not above max, e.g. 123 gives 100.
        while (max / weight >= 10) {
            weight *= 10;
        }
        // Integer ceiling division, then back to a multiple: (123 + 99) / 100 * 100 = 200. The int
        // result is widened to float.
        return (max + weight - 1) / weight * weight;
    }

    /**
     * The number in the text, or 0 when the text is empty or not a number (the server sends ""
     * for a threshold that is not set).
     */
    public static float StringToFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * As StringToFloat, as a double.
     */
    public static double StringToDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
