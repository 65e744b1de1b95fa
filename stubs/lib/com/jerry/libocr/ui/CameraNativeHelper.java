// Stand-in for com.jerry.libocr.ui.CameraNativeHelper (the OCR camera module's local picture-quality model):
// the stand-in camera has no native model to load, so init succeeds without a callback and release frees
// nothing.
package com.jerry.libocr.ui;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }
}
