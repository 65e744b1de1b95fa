/*
 * TextView that acts as a multi-select: setData sets the entries and resets mChecked to one false
 * flag per entry, a tap opens a dialog that works on a copy of those flags, and confirming copies
 * them back and refreshes the text. getSelectDictionaryCode and showSelected both walk mChecked by
 * index into mDictionaryList, so the two must keep the same length.
 */
package com.prironor.main.modulebase.view.dictionarySpinner;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prironor.main.modulebase.entity.bean.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select of dictionary entries: a tap opens a checklist of the entries given to setData,
 * and the text shows the chosen names joined by ",". Nothing chosen means "全部".
 */
public class DictionarySelectSpinner extends AppCompatTextView {

    private List<DictionaryBean> mDictionaryList = new ArrayList<>();
    /**
     * One flag per entry, in the same order as mDictionaryList.
     */
    private boolean[] mChecked = new boolean[0];

    public DictionarySelectSpinner(Context context) {
        this(context, null);
    }

    public DictionarySelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mChecked is empty at this point, so the view starts out showing "全部".
        showSelected();
        setOnClickListener(v -> showSelectDialog());
    }

    /**
     * 设置可选的字典项，清空已选
     */
    public void setData(List<DictionaryBean> dictionaryList) {
        // The caller's list is stored as given, not copied, so its size must not change unless
        // setData is called again.
        mDictionaryList = dictionaryList == null ? new ArrayList<>() : dictionaryList;
        mChecked = new boolean[mDictionaryList.size()];
        showSelected();
    }

    /**
     * @return 已选字典编码，以 "," 连接；未选择时为 ""
     */
    public String getSelectDictionaryCode() {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < mChecked.length; i++) {
            if (mChecked[i]) {
                codes.add(mDictionaryList.get(i).getDictionaryCode());
            }
        }
        // For entries with codes "a", "b" and "c" where the first and third are checked, this
        // returns "a,c".
        return TextUtils.join(",", codes);
    }

    private void showSelectDialog() {
        // With no entries there is nothing to pick, so no dialog opens.
        if (mDictionaryList.isEmpty()) {
            return;
        }
        String[] names = new String[mDictionaryList.size()];
        for (int i = 0; i < names.length; i++) {
            // String.valueOf turns a null name into "null", so the dialog always gets a non-null
            // label.
            names[i] = String.valueOf(mDictionaryList.get(i).getDictionaryName());
        }
        // The dialog edits a copy, so 取消 or dismissing the dialog keeps the previous selection;
        // only 确定 replaces it.
        boolean[] checked = mChecked.clone();
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (dialog, which) -> {
                    mChecked = checked;
                    showSelected();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showSelected() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mChecked.length; i++) {
            if (mChecked[i]) {
                names.add(mDictionaryList.get(i).getDictionaryName());
            }
        }
        setText(names.isEmpty() ? "全部" : TextUtils.join(",", names));
    }
}
