// Stand-in for NiceSpinner (org.angmarch.views): a text view that shows the chosen item and opens a list on click.
package org.angmarch.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends AppCompatTextView {
    private List<?> mItems = new ArrayList<>();
    private int mSelectedIndex;
    private ListPopupWindow mPopup;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // the list a layout gives with android:entries
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            List<String> list = new ArrayList<>();
            for (CharSequence entry : entries) {
                list.add(entry.toString());
            }
            attachDataSource(list);
        }
    }

    /** Shows list, with its first item selected. */
    public <T> void attachDataSource(List<T> list) {
        mItems = list;
        mSelectedIndex = 0;
        setText(list.isEmpty() ? "" : String.valueOf(list.get(0)));
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public Object getSelectedItem() {
        return mItems.isEmpty() ? null : mItems.get(mSelectedIndex);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        } else if (!mItems.isEmpty()) {
            mPopup = new ListPopupWindow(getContext());
            mPopup.setAnchorView(this);
            mPopup.setModal(true);
            // Every item, the selected one included, is listed, and a pick only sets the index and
            // text. The library's NiceSpinner leaves the selected item out of its list and reports
            // picks to listeners, which this stub lacks.
            mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
            mPopup.setOnItemClickListener((parent, view, position, id) -> {
                mSelectedIndex = position;
                setText(String.valueOf(mItems.get(position)));
                mPopup.dismiss();
            });
            mPopup.show();
        }
        return true;
    }
}
