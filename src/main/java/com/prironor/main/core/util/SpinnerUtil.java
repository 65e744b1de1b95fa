/*
 * Fills Spinners and selects their entries. getIndex finds a value's position in a string-array
 * resource. initObjectSpinnerAdapter wraps DictionaryBean items in an ArrayAdapter that writes
 * each bean's dictionary name into both the closed row and the drop-down row.
 * setSpinnerItemSelectedByValue later looks for the row whose shown text equals a value. itemText
 * is the one rule for what a row shows, so the adapter and the selection search always agree.
 */
package com.prironor.main.core.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prironor.main.core.R;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpinnerUtil {

    /**
     * value在字符串数组中的位置，找不到时为0
     */
    public static int getIndex(Context context, String value, int arrayResId) {
        List<String> items = Arrays.asList(context.getResources().getStringArray(arrayResId));
        int index = items.indexOf(value);
        // A missing value falls back to the first entry rather than -1, so an absent "x" returns 0
        // just like a real match at position 0.
        return index < 0 ? 0 : index;
    }

    /**
     * Spinner的条目为DictionaryBean，显示字典名称
     */
    public static void initObjectSpinnerAdapter(Spinner spinner, List<DictionaryBean> list, Context context) {
        // A null list becomes an empty one, so the adapter never holds null. A list that is passed
        // in becomes the adapter's backing list.
        List<DictionaryBean> items = list == null ? new ArrayList<DictionaryBean>() : list;
        ArrayAdapter<DictionaryBean> adapter = new ArrayAdapter<DictionaryBean>(context, R.layout.core_item_spinner, items) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // super.getView inflates or reuses core_item_spinner and fills it with toString().
                // bindName then overwrites that text with the dictionary name.
                return bindName(super.getView(position, convertView, parent), getItem(position));
            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                return bindName(super.getDropDownView(position, convertView, parent), getItem(position));
            }
        };
        spinner.setAdapter(adapter);
    }

    /**
     * 选中显示文本等于value的条目
     */
    public static void setSpinnerItemSelectedByValue(Spinner spinner, String value) {
        SpinnerAdapter adapter = spinner.getAdapter();
        // With no adapter or a null value, the current selection is left untouched.
        if (adapter == null || value == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (value.equals(itemText(adapter.getItem(i)))) {
                // If names repeat, the first matching row wins. If no row matches, the loop ends
                // and the selection stays as it was.
                spinner.setSelection(i, true);
                return;
            }
        }
    }

    private static View bindName(View view, DictionaryBean bean) {
        ((TextView) view).setText(itemText(bean));
        return view;
    }

    private static String itemText(Object item) {
        if (item instanceof DictionaryBean) {
            return ((DictionaryBean) item).getDictionaryName();
        }
        // Any other item shows its toString(), and a null item shows "".
        return item == null ? "" : item.toString();
    }

}
