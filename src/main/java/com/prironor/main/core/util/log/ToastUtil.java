package com.prironor.main.core.util.log;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.prironor.main.core.util.X;

/**
 * Shows a toast from any thread: off the main thread it is posted to the main looper.
 */
public class ToastUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(X.app(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(() -> Toast.makeText(X.app(), msg, Toast.LENGTH_SHORT).show());
        }
    }

}
