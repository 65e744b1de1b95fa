package com.prironor.main.core.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BGA list adapter that keeps which rows are selected, by position, in the order they were
 * selected. getSelectedItemPosition() and getSelectedItemList() are index-aligned.
 */
public abstract class BaseSelectRecyclerAdapter<M> extends BGARecyclerViewAdapter<M> {

    private final List<Integer> mSelectedPositions = new ArrayList<>();

    public BaseSelectRecyclerAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    public boolean isSelected(int position) {
        return mSelectedPositions.contains(position);
    }

    public void switchSelectedState(int position) {
        if (!mSelectedPositions.remove(Integer.valueOf(position))) {
            mSelectedPositions.add(position);
        }
    }

    public List<Integer> getSelectedItemPosition() {
        return mSelectedPositions;
    }

    public List<M> getSelectedItemList() {
        List<M> items = new ArrayList<>();
        for (Integer position : mSelectedPositions) {
            items.add(getItem(position));
        }
        return items;
    }

    public void clearSelectedState() {
        mSelectedPositions.clear();
        notifyDataSetChanged();
    }

    /** New data puts other rows at the selected positions, so the selection is cleared. */
    @Override
    public void setData(List<M> data) {
        mSelectedPositions.clear();
        super.setData(data);
    }
}
