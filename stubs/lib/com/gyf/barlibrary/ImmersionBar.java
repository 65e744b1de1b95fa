// Stand-in for ImmersionBar (com.gyf.barlibrary 2.x): colours the status bar and lets the content fit the system windows.
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Applies only the status bar colour and the fitsSystemWindows flag of the content's first child,
 * not the library's other bar styling.
 */
public class ImmersionBar {
    private Activity mActivity;
    private boolean mFitsSystemWindows;
    private int mStatusBarColor;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /** @param statusBarColor a colour resource */
    public ImmersionBar statusBarColor(int statusBarColor) {
        mStatusBarColor = statusBarColor;
        return this;
    }

    public void init() {
        if (mActivity == null) {
            return;
        }
        if (mStatusBarColor != 0) {
            mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, mStatusBarColor));
        }
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(mFitsSystemWindows);
            root.requestApplyInsets();
        }
    }

    public void destroy() {
        mActivity = null;
    }
}
