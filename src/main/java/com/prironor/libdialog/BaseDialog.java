/*
 * Builds dialogs from settings collected on a Builder. Every setter only stores a value, and
 * nothing takes effect until create(). create() makes the dialog with the chosen style, drops the
 * title and sets the content view. It then writes margin, gravity, y offset and size onto the
 * dialog's window. Settings never set keep their field defaults: no margin, no offset,
 * wrap-content width and centre gravity.
 */
package com.prironor.libdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义对话框，通过Builder设置样式、内容、位置和边距
 *
 */

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mFillWidth;
        private int mDialogStyle;
        private View mContentView;
        private int mWy;
        private int mMarginLeft;
        private int mMarginTop;
        private int mMarginRight;
        private int mMarginBottom;
        private int mGravity = Gravity.CENTER;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 宽度是否铺满屏幕
         */
        public Builder setFillWidth(boolean fillWidth) {
            mFillWidth = fillWidth;
            return this;
        }

        public Builder setDialogStyle(int styleRes) {
            mDialogStyle = styleRes;
            return this;
        }

        public Builder setContentView(View contentView) {
            mContentView = contentView;
            return this;
        }

        /**
         * 窗口在gravity方向上的y偏移(px)
         */
        public Builder setWy(int wy) {
            mWy = wy;
            return this;
        }

        /**
         * 窗口四周留白(px)
         */
        public Builder setMargin(int left, int top, int right, int bottom) {
            mMarginLeft = left;
            mMarginTop = top;
            mMarginRight = right;
            mMarginBottom = bottom;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public BaseDialog create() {
            // mDialogStyle is 0 when setDialogStyle was never called, and Dialog then falls back
            // to the context's default dialog theme.
            BaseDialog dialog = new BaseDialog(mContext, mDialogStyle);
            // Must come before setContentView, because a window rejects feature requests once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (mContentView != null) {
                dialog.setContentView(mContentView);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // The margin becomes padding on the decor view, so it is space inside the window.
                // With fill width and left and right of 20, the content is the screen width minus
                // 40 px.
                window.getDecorView().setPadding(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = mGravity;
                // y is measured along the gravity edge. With Gravity.BOTTOM, a positive value
                // lifts the window up from the bottom.
                params.y = mWy;
                params.width = mFillWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
            return dialog;
        }
    }

}
