// Replacement for the com.common.lib helper library (the maker's own utils, not published): dp to px.
package com.common.lib.utils;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
