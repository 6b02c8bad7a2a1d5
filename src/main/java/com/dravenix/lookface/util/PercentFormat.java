/*
 * Formats with the default locale's percent style and no fraction digits, so the sign and its
 * position follow the locale.
 */
package com.dravenix.lookface.util;

import java.text.NumberFormat;

/**
 * A ratio as a whole percentage: 0.426 gives "43%".
 */
public final class PercentFormat {

    private PercentFormat() {
    }

    public static String formatPercent(double value) {
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(0);
        return format.format(value);
    }
}
