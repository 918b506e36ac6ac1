/*
 * Converts dp to pixels by multiplying by the display density; for example, 16 dp at density 2.0
 * gives 32 px.
 */
package com.velvebex.videoplayer.Utils;

import android.content.Context;

public class UnitConversionUtiil {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
