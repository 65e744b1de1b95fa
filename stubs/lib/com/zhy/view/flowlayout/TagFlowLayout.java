// Stand-in for TagFlowLayout (com.zhy:flowlayout-lib): a FlowLayout of the adapter's tags; a tap selects or
// unselects a tag (at most max_select at once, -1 for any number; with 1 the new tag replaces the old) and is
// reported to the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) {
                    mSelectedMax = attrs.getAttributeIntValue(i, -1);
                }
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /** Makes one view per tag; the adapter's selected positions show selected. */
    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            // Each adapter view is added as it is and carries the selected state itself. The
            // library wraps each one in a checkable TagView container and also calls the adapter's
            // onSelected and unSelected hooks, which this stub's TagAdapter lacks.
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tagView.setClickable(true);
            tagView.setSelected(mTagAdapter.getPreCheckedList().contains(i));
            if (tagView.isSelected()) {
                mSelectedView.add(i);
            }
            tagView.setOnClickListener(v -> {
                doSelect(v, position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tagView);
        }
    }

    private void doSelect(View tagView, int position) {
        if (tagView.isSelected()) {
            tagView.setSelected(false);
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int pre = mSelectedView.iterator().next();
            getChildAt(pre).setSelected(false);
            mSelectedView.clear();
            tagView.setSelected(true);
            mSelectedView.add(position);
        } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
            tagView.setSelected(true);
            mSelectedView.add(position);
        }
    }
}
