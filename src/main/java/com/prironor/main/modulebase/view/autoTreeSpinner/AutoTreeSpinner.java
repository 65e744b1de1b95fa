package com.prironor.main.modulebase.view.autoTreeSpinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.prironor.main.modulebase.cache.AccessUtil;
import com.prironor.main.modulebase.cache.OrganizeFrameworkAccess;
import com.prironor.main.modulebase.entity.bean.OrganizeFrameworkBean;
import com.prironor.main.modulebase.warpinterface.OnTextWatcher;

import java.util.List;

/**
 * Picks a node of the organize-framework tree (the BA_ORGANIZE cache filled at login): typing
 * suggests the node names that contain the text, and getSelectId gives the organizeId of the
 * active node with exactly the entered name.
 */
public class AutoTreeSpinner extends AppCompatAutoCompleteTextView {

    public AutoTreeSpinner(Context context) {
        this(context, null);
    }

    public AutoTreeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccessUtil.getOrganizeFrameworkByQry(getContext(), AutoTreeSpinner.this);
            }
        });
    }

    /**
     * @return 所选组织机构ID；未输入或找不到时为 ""
     */
    public String getSelectId() {
        String name = getText().toString().trim();
        List<OrganizeFrameworkBean> list = new OrganizeFrameworkAccess(getContext()).selectOrganizeFrameworkByName(name);
        if (list.isEmpty() || list.get(0).getOrganizeId() == null) {
            return "";
        }
        return list.get(0).getOrganizeId();
    }
}
