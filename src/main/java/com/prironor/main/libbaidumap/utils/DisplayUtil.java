/*
 * Returns the display metrics of the context's resources, such as screen size and density.
 */
package com.prironor.main.libbaidumap.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    /**
     * 屏幕尺寸
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
