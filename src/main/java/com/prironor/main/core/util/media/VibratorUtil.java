/*
 * Vibrates once for the given number of milliseconds, or does nothing when no vibrator service is
 * returned.
 */
package com.prironor.main.core.util.media;

import android.content.Context;
import android.os.Vibrator;

/**
 * 振动
 */
public class VibratorUtil {

    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
