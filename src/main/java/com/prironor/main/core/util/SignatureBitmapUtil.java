package com.prironor.main.core.util;

import android.graphics.Bitmap;

/**
 * Holds the last signature drawn, for the screen that uploads it. Its class name is also the
 * Intent-extra key under which a signature screen returns the uploaded signature's URL.
 */
public class SignatureBitmapUtil {

    private static Bitmap sSignatureBitmap;

    public static Bitmap getSignatureBitmap() {
        return sSignatureBitmap;
    }

    public static void setSignatureBitmap(Bitmap bitmap) {
        sSignatureBitmap = bitmap;
    }
}
