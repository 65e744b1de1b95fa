/*
 * Numeric keypad built entirely in code as four rows of three buttons. The bottom-left key is
 * hidden and the bottom-right key deletes. The other ten keys are kept in mDigitButtons and
 * labelled by setDigits, either in order or shuffled. A click reports the key's current label, so
 * the listener always gets the digit the user saw.
 */
package com.prironor.libdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数字键盘：4行3列，数字0-9可打乱顺序，右下角为删除键
 *
 */

public class NumberKeyboardView extends LinearLayout {

    public interface OnKeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();
    }

    /**
     * The ten digit keys in row-major order; setDigits gives the key at index i the i-th digit
     * string.
     */
    private final List<Button> mDigitButtons = new ArrayList<>();
    private OnKeyboardListener mListener;

    public NumberKeyboardView(Context context) {
        this(context, null);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Keys are 50 dp tall. Width 0 with weight 1 below splits each row into three equal
        // columns.
        int keyHeight = DensityUtils.dp2px(context, 50);
        for (int row = 0; row < 4; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                Button key = new Button(context);
                key.setGravity(Gravity.CENTER);
                rowLayout.addView(key, new LayoutParams(0, keyHeight, 1));
                if (row == 3 && col == 0) {
                    // 左下角空位
                    key.setEnabled(false);
                    // INVISIBLE rather than GONE, so the cell still takes its third of the row and
                    // the bottom row's digit stays in the middle column.
                    key.setVisibility(INVISIBLE);
                } else if (row == 3 && col == 2) {
                    key.setText("删除");
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onDeleteKeyEvent();
                            }
                        }
                    });
                } else {
                    mDigitButtons.add(key);
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // Sends the label and not a fixed value, so after a shuffle the
                                // digit shown is the one inserted.
                                mListener.onInsertKeyEvent(((Button) v).getText().toString());
                            }
                        }
                    });
                }
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // The first layout is unshuffled: 1 2 3, 4 5 6, 7 8 9, then 0 between the blank and the
        // delete key.
        setDigits(false);
    }

    /**
     * 重新打乱数字顺序
     */
    public void shuffleKeyboard() {
        setDigits(true);
    }

    public void setIOnKeyboardListener(OnKeyboardListener listener) {
        mListener = listener;
    }

    private void setDigits(boolean shuffle) {
        List<String> digits = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            digits.add(String.valueOf(i));
        }
        // 0 is the tenth entry, so it lands on the only digit key in the bottom row.
        digits.add("0");
        if (shuffle) {
            Collections.shuffle(digits);
        }
        // Both lists hold ten entries: nine keys from rows 0 to 2 and one from row 3.
        for (int i = 0; i < mDigitButtons.size(); i++) {
            mDigitButtons.get(i).setText(digits.get(i));
        }
    }

}
