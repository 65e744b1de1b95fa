/*
 * Converts a length in dp to whole device pixels by multiplying it by the display's density
 * factor.
 */
package com.prironor.view.form.utils;

import android.content.Context;

/**
 * 单位转换
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive result to nearest: 10 dp at density
        // 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
