/*
 * Keeps at most one horizontal progress dialog referenced at a time. Showing a new one first
 * dismisses the earlier one, setProgress updates whichever is current, and cancel dismisses it and
 * forgets it. All calls touch dialog views, so they belong on the main thread.
 */
package com.prironor.main.core.util.apk;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 水平进度条对话框
 */
public class HProgressDialogUtils {

    private static ProgressDialog mProgressDialog;

    public static void showHorizontalProgressDialog(Activity activity, String title, boolean cancelable) {
        // Dismissing first means an earlier dialog can't be left showing with no reference left to
        // close it.
        cancel(activity);
        // A finishing activity can't show a window, so the old dialog is cleared and nothing new
        // appears.
        if (activity.isFinishing()) {
            return;
        }
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle(title);
        // With a maximum of 100, setProgress takes a percentage.
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * @param progress 0..100
     */
    public static void setProgress(int progress) {
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
        }
    }

    public static void cancel(Activity activity) {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

}
