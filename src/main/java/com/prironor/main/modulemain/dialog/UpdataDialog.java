/*
 * Prompt that shows a new version and its notes. When the update is forced, back cannot close the
 * dialog and there is no cancel button, so the confirm button is the only way on. Confirm leaves
 * the dialog open and lets the listener decide what to do, while cancel closes the dialog first
 * and then tells the listener.
 */
package com.prironor.main.modulemain.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prironor.main.modulemain.R;

/**
 * 版本更新提示框
 */
public class UpdataDialog extends Dialog {

    private String mContent;
    /**
     * Shown after "V", so a value of "2.1" reads "发现新版本:V2.1".
     */
    private String mVersionCode;
    /**
     * 强制更新：不显示取消，不能关闭
     */
    private boolean mForce;
    /**
     * May be null; both buttons check it before calling.
     */
    private Listener mListener;

    public UpdataDialog(Context context, int themeResId, String content, String versionCode, boolean force, Listener listener) {
        super(context, themeResId);
        mContent = content;
        mVersionCode = versionCode;
        mForce = force;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_update);
        // Back closes the dialog only when the update is not forced.
        setCancelable(!mForce);
        // Touching outside never closes it, forced or not.
        setCanceledOnTouchOutside(false);

        TextView versionTv = findViewById(R.id.update_version_tv);
        TextView remarkTv = findViewById(R.id.update_remark_tv);
        Button confirmBtn = findViewById(R.id.update_confirm_btn);
        Button cancelBtn = findViewById(R.id.update_cancel_btn);

        versionTv.setText("发现新版本:V" + mVersionCode);
        // A null note shows as an empty line instead of the text "null".
        remarkTv.setText(mContent == null ? "" : mContent);
        cancelBtn.setVisibility(mForce ? View.GONE : View.VISIBLE);

        // Confirm does not dismiss, so a forced dialog stays up unless the listener closes it.
        confirmBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(this, true);
            }
        });
        cancelBtn.setOnClickListener(v -> {
            // Dismissed before the listener runs, so the listener sees a dialog that is already
            // closed.
            dismiss();
            if (mListener != null) {
                mListener.onClick(this, false);
            }
        });
    }

    /**
     * One callback for both buttons; the boolean tells confirm from cancel.
     */
    public interface Listener {
        /**
         * @param dialog  当前提示框
         * @param confirm true 立即更新，false 取消
         */
        void onClick(Dialog dialog, boolean confirm);
    }
}
