package com.prironor.libdialog;

/**
 * 防止重复点击
 *
 */

public class ViewUtil {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    private static long lastClickTime;

    /**
     * A click within 500 ms of the last accepted one is a fast click.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
