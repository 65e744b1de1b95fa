package com.prironor.main.core.util.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Short prompt tones for scan results: a success beep, and error tones (type 0: general error,
 * type 2: wrong department).
 */
public class Sound {

    private static final int DURATION_MS = 300;

    /** One generator for the app: each holds an audio track, of which a device has few. */
    private static ToneGenerator sToneGenerator;

    public Sound(Context context) {
        if (sToneGenerator == null) {
            sToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
    }

    public void playSoundSuccess() {
        sToneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, DURATION_MS);
    }

    public void playSoundError(int type) {
        sToneGenerator.startTone(type == 2 ? ToneGenerator.TONE_SUP_ERROR : ToneGenerator.TONE_PROP_NACK, DURATION_MS);
    }
}
