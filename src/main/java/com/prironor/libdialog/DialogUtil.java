/*
 * Builds and shows this library's dialogs: a progress box, confirm/cancel message boxes, a
 * bottom-docked payment password pad, date and time pickers that write into an EditText, and a
 * one-field filter box. The progress, message (createMessageDialog) and pay builders share the
 * static mDialog: each closes the dialog held there before building a new one, and dismissDialog
 * closes and releases it. The other builders keep their dialog in a local variable and leave the
 * field alone. Every builder casts its context to Activity and shows nothing once that Activity is
 * finishing. Button presses go to caller callbacks, and when a message-box callback is given,
 * closing the box is left to the caller.
 */
package com.prironor.libdialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class DialogUtil {

    /**
     * Holds the dialog from the last progress, message or pay builder, so at most one of them is
     * tracked at a time. It references a dialog tied to an Activity context until dismissDialog
     * sets it to null.
     */
    private static Dialog mDialog;

    /**
     * 显示进度框
     *
     */
    public static void createProgressDialog(Context context, String title, String message) {
        // The previous shared dialog is closed before the finishing check, so it closes even when
        // no new dialog follows.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The context must be an Activity because it is cast here. Showing a dialog for a
        // finishing Activity is skipped.
        if (((Activity) context).isFinishing()) {
            return;
        }
        View contentView = View.inflate(context, R.layout.dialog_progress, null);
        TextView messageTv = contentView.findViewById(R.id.dialog_progress_message_tv);
        // Only message is shown; title goes to setTitle.
        messageTv.setText(message);
        mDialog = new BaseDialog
                .Builder(context)
                .setFillWidth(true)
                .setDialogStyle(R.style.progress_dialog_style)
                .setContentView(contentView)
                .create();
        // Back or an outside tap closes the progress box. No cancel listener is set, so nobody is
        // notified.
        mDialog.setCancelable(true);
        mDialog.setTitle(title);
        mDialog.show();
    }

    /**
     * 创建消息提示框
     *
     */
    public static void createMessageDialog(Context context, String message, String confirm
        , String cancel, final CallbackMsg callbackMsg) {

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        // If both labels are empty, nothing is shown and only a toast appears. The old shared
        // dialog has already been closed by this point.
        if (TextUtils.isEmpty(cancel) && TextUtils.isEmpty(confirm)) {
            Toast.makeText(context, "操作按钮不能都为空", Toast.LENGTH_SHORT).show();
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        // The builder options are applied to the new dialog. The resulting BaseDialog is stored in
        // the shared field so dismissDialog can close it later.
        mDialog = new BaseDialog.Builder(context)
                .setWy(DensityUtils.dp2px(context, 45))
                .setMargin(60, 60, 60, 60)
                .setGravity(Gravity.CENTER)
                .setFillWidth(true)
                .setContentView(contentView)
                .create();
        TextView messageTv = contentView.findViewById(R.id.dialogMessage_message_tv);
        Button confirmBtn = contentView.findViewById(R.id.dialogMessage_confirm_btn);
        Button cancelBtn = contentView.findViewById(R.id.dialogMessage_cancel_btn);
        View divider2 = contentView.findViewById(R.id.dialogMessage_divider2);
        messageTv.setText(message);
        confirmBtn.setText(confirm);
        // When cancel is empty, the cancel button and its divider are hidden. The confirm button
        // then takes a background shaped for a single full-width button.
        if (TextUtils.isEmpty(cancel)) { // 为空表示只有确认按钮
            cancelBtn.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            confirmBtn.setBackgroundResource(R.drawable.dialog_corners_left_right);
        } else {
            cancelBtn.setText(cancel);
        }
        mDialog.setCancelable(true);
        mDialog.show();
        // If a callback is given, pressing confirm does not close the box. The caller can close it
        // with dismissDialog, because this dialog is the one held in mDialog.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackMsg != null) {
                    callbackMsg.confirmClick();
                } else {
                    mDialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackMsg != null) {
                    callbackMsg.cancelClick();
                } else {
                    mDialog.dismiss();
                }
            }
        });
        // Cancelling by back or an outside tap also calls cancelClick. The callback therefore
        // hears the same event from the button and from cancellation, but the dialog is only
        // dismissed here in the cancellation case.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                if (callbackMsg != null) {
                    callbackMsg.cancelClick();
                }
            }
        });
    }

    /**
     * 创建消息提示框
     *
     */
    public static void createMessageDialogNew(Context context, String message, String confirm, String cancel, final DialogCallback callbackMsg) {

        // Unlike createMessageDialog, there is nothing to close first, because this method never
        // touches the shared field.
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(cancel) && TextUtils.isEmpty(confirm)) {
            Toast.makeText(context, "操作按钮不能都为空", Toast.LENGTH_SHORT).show();
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        // This dialog is kept only here, not in the static field. It does not close a dialog that
        // is already showing, and dismissDialog cannot close it.
        final Dialog messageDialog= new BaseDialog.Builder(context)
                .setWy(DensityUtils.dp2px(context, 45))
                .setMargin(60, 60, 60, 60)
                .setGravity(Gravity.CENTER)
                .setFillWidth(true)
                .setContentView(contentView)
                .create();
        TextView messageTv = contentView.findViewById(R.id.dialogMessage_message_tv);
        Button confirmBtn = contentView.findViewById(R.id.dialogMessage_confirm_btn);
        Button cancelBtn = contentView.findViewById(R.id.dialogMessage_cancel_btn);
        View divider2 = contentView.findViewById(R.id.dialogMessage_divider2);
        messageTv.setText(message);
        confirmBtn.setText(confirm);
        if (TextUtils.isEmpty(cancel)) { // 为空表示只有确认按钮
            cancelBtn.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            confirmBtn.setBackgroundResource(R.drawable.dialog_corners_left_right);
        } else {
            cancelBtn.setText(cancel);
        }
        messageDialog.setCancelable(true);
        messageDialog.show();
        // The dialog itself is passed to each callback, so the caller closes this local dialog
        // through that reference. With no callback, the button simply dismisses it.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackMsg != null) {
                    callbackMsg.confirmClick(messageDialog);
                } else {
                    messageDialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackMsg != null) {
                    callbackMsg.cancelClick(messageDialog);
                } else {
                    messageDialog.dismiss();
                }
            }
        });
        // Cancelling dismisses the dialog and then reports it as a cancel press on the same
        // dialog.
        messageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                if (callbackMsg != null) {
                    callbackMsg.cancelClick(messageDialog);
                }
            }
        });
    }


    /**
     * 创建支付框
     *
     */
    public static void createPayDialog(Context context, final CallbackPay callbackPay) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        // This dialog is built directly with the DialogPay style, without BaseDialog. The Window
        // settings below must be applied to it before show.
        mDialog = new Dialog(context, R.style.DialogPay);
        // 获取界面
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        // 将界面设置到自定义对话框
        mDialog.setContentView(dialogView);
        ImageView closeIv = dialogView.findViewById(R.id.dialogPay_close_iv);
        final PasswordEditText passwordEditText = dialogView.findViewById(R.id.dialogPay_password_et);
        TextView forgetTv = dialogView.findViewById(R.id.dialogPay_forgetPassword_tv);
        NumberKeyboardView numberKeyboardView = dialogView.findViewById(R.id.dialogPay_keyboard);
        numberKeyboardView.shuffleKeyboard(); // 重新打乱数字顺序
        // The window comes from the dialog created just above. Gravity and size are applied before
        // show so that it opens docked at the bottom at full width.
        Window dialogWindow = mDialog.getWindow();
        //dialog显示在底部
        dialogWindow.setGravity(Gravity.BOTTOM);
        //宽全屏，高自适应
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();
        // Pressing close only notifies callbackPay and never dismisses the dialog; the caller does
        // that with dismissDialog. callbackPay is used without a null check, so it must be
        // non-null.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtil.isFastClick()) {
                    return;
                }
                callbackPay.close();
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入满6位时回调
                if (s.length() == 6) {
                    callbackPay.passwordFull(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        forgetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtil.isFastClick()) {
                    return;
                }
                callbackPay.forgetPassword();
            }
        });

        // The on-screen number keyboard is the only input path wired here. Inserted keys are
        // appended to the end, and delete removes the last character.
        numberKeyboardView.setIOnKeyboardListener(new NumberKeyboardView.OnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                passwordEditText.append(text);
            }

            @Override
            public void onDeleteKeyEvent() {
                // For text "1234", start is 3 and delete(3, 4) removes the "4". For empty text,
                // start is -1 and nothing is deleted.
                int start = passwordEditText.length() - 1;
                if (start >= 0) {
                    passwordEditText.getText().delete(start, start + 1);
                }
            }
        });

    }

    /**
     * 消除对话框
     *
     */
    public static void dismissDialog() {
        // The reference is cleared also when the dialog was already closed, so it keeps no
        // finished Activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * 显示选择日期的对话框
     *
     */
    public static void showDateDialog(final Context context, final EditText editText) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        // The picker always opens at the current date and ignores whatever the EditText already
        // holds.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Calendar months start at 0, so 1 is added and single digits are zero-padded. For
                // example, month index 1 and day 5 give "02" and "05", written as year-02-05.
                String month = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : String.valueOf(monthOfYear + 1);
                String day = (dayOfMonth < 10) ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                // 获取选中的日期
                String date = year + "-" + month + "-" + day;
                editText.setText(date);
            }
        }, year, monthOfYear, dayOfMonth);

        datePickerDialog.show();
    }

    /**
     * 显示选择时间的对话框
     *
     */
    public static void showTimeDialog(final Context context, final EditText editText) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        // Only text that splits on ':' into exactly two parts seeds the picker. Empty or other
        // text leaves it opening at 00:00.
        String time = editText.getText().toString();
        int hourOfDay = 0;
        int minute = 0;
        if (!TextUtils.isEmpty(time)) {
            String[] datetimeArray = time.split(":");
            if (datetimeArray.length == 2) {
                hourOfDay = Integer.valueOf(datetimeArray[0]);
                minute = Integer.valueOf(datetimeArray[1]);
            }
        }
        // The final true argument selects a 24-hour picker, which matches the HH:mm text written
        // back.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Both fields are zero-padded to two digits, so hour 9 and minute 5 become
                // "09:05". This is the same shape the parser above reads back.
                String hour = hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
                String min = minute < 10 ? "0" + minute : String.valueOf(minute);
                String time = hour + ":" + min;
                editText.setText(time);
            }
        }, hourOfDay, minute, true);
        timePickerDialog.show();
    }

    /**
     * 筛选弹框
     *
     */
    public static void showFilterDialog(Context context, String title, String editHint, String btnText, final CallbackEditMsg callbackEditMsg) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        View contentView = View.inflate(context, R.layout.dialog_filter_message, null);
        // The dialog is kept in a local variable only, so dismissDialog cannot close it. It is
        // placed at the top with no side margins.
        final BaseDialog filterDialog = new BaseDialog.Builder(context)
                .setWy(DensityUtils.dp2px(context, 45))
                .setMargin(0, 60, 0, 60)
                .setGravity(Gravity.TOP)
                .setFillWidth(true)
                .setContentView(contentView)
                .create();
        TextView titleTv = contentView.findViewById(R.id.dialogMessage_filter_tv);
        final EditText editText = contentView.findViewById(R.id.dialogMessage_filter_et);
        Button confirmBtn = contentView.findViewById(R.id.dialogMessage_filter_confirm_btn);
        // Empty title, hint or button text leave whatever the layout already defines.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(editHint)) {
            editText.setHint(editHint);
        }
        if (!TextUtils.isEmpty(btnText)) {
            confirmBtn.setText(btnText);
        }
        filterDialog.setCancelable(true);
        filterDialog.show();

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is passed as-is, possibly empty. The dialog is then dismissed in
                // every case, including when there is no callback.
                if (callbackEditMsg != null) {
                    callbackEditMsg.confirmClick(editText.getText().toString());
                }
                filterDialog.dismiss();
            }
        });
    }

}
