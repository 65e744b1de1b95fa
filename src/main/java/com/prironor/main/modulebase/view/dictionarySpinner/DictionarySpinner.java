/*
 * Spinner filled once, in the constructor, from the local dictionary cache: index 0 is a
 * placeholder entry with code "" and the rest are the cached entries for the layout's typeCode
 * attribute. getSelectDictionaryCode maps the selected item back to its code, and
 * setDictionaryCode selects the entry with a given code or falls back to index 0. ArrayAdapter
 * shows each DictionaryBean through its toString.
 */
package com.prironor.main.modulebase.view.dictionarySpinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.prironor.main.modulebase.R;
import com.prironor.main.modulebase.cache.DictionaryAccess;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner of the cached dictionary entries of one type, given in the layout as app:typeCode.
 * The first item "请选择" stands for no choice and has the code "".
 */
public class DictionarySpinner extends AppCompatSpinner {

    private final List<DictionaryBean> mDictionaryList = new ArrayList<>();

    public DictionarySpinner(Context context) {
        this(context, null);
    }

    public DictionarySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DictionarySpinner);
        String typeCode = typedArray.getString(R.styleable.DictionarySpinner_typeCode);
        // The styled attributes are released as soon as the type code has been read.
        typedArray.recycle();

        mDictionaryList.add(new DictionaryBean("", "请选择"));
        // Without a typeCode the spinner holds only the placeholder.
        if (!TextUtils.isEmpty(typeCode)) {
            mDictionaryList.addAll(new DictionaryAccess(context).queryDictionaryByTypeCode(typeCode));
        }
        ArrayAdapter<DictionaryBean> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, mDictionaryList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    /**
     * @return 所选字典编码；未选择时为 ""
     */
    public String getSelectDictionaryCode() {
        Object item = getSelectedItem();
        if (item == null) {
            return "";
        }
        // Every adapter item is a DictionaryBean, so the cast holds; a null code is returned as
        // "".
        String code = ((DictionaryBean) item).getDictionaryCode();
        return code == null ? "" : code;
    }

    /**
     * 选中编码为 dictionaryCode 的字典项；找不到时选中 "请选择"
     */
    public void setDictionaryCode(String dictionaryCode) {
        // With [请选择, A code "1", B code "2"], setDictionaryCode("2") selects index 2, while "9",
        // "" or null leave index 0.
        int index = 0;
        if (!TextUtils.isEmpty(dictionaryCode)) {
            // Starting at 1 skips the placeholder, so its empty code is never matched.
            for (int i = 1; i < mDictionaryList.size(); i++) {
                if (dictionaryCode.equals(mDictionaryList.get(i).getDictionaryCode())) {
                    index = i;
                    break;
                }
            }
        }
        setSelection(index);
    }
}
