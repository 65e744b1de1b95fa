package com.prironor.main.core.util.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报: one TextToSpeech for the app; a text given before it is ready is spoken once it is.
 */
public class TTSUtil {

    private static TextToSpeech sTts;
    private static boolean sReady;
    private static String sPending;

    public static void speak(Context context, String text) {
        if (sReady) {
            sTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            return;
        }
        sPending = text;
        if (sTts == null) {
            // onInit is handled on a later main-loop turn, when sTts is assigned.
            sTts = new TextToSpeech(context.getApplicationContext(),
                    status -> new Handler(Looper.getMainLooper()).post(() -> onInit(status)));
        }
    }

    private static void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            sTts = null;
            return;
        }
        sReady = true;
        sTts.setLanguage(Locale.CHINA);
        if (sPending != null) {
            sTts.speak(sPending, TextToSpeech.QUEUE_FLUSH, null, null);
            sPending = null;
        }
    }
}
