// Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter): finds, fills and wires the views of one item.
package cn.bingoogolapple.baseadapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BGAViewHolderHelper implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final BGARecyclerViewAdapter<?> mAdapter;
    private final ViewGroup mAdapterView;
    private final BGARecyclerViewHolder mViewHolder;

    BGAViewHolderHelper(BGARecyclerViewAdapter<?> adapter, ViewGroup adapterView, BGARecyclerViewHolder viewHolder) {
        mAdapter = adapter;
        mAdapterView = adapterView;
        mViewHolder = viewHolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mViewHolder.itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mViewHolder.itemView;
    }

    public BGAViewHolderHelper setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text == null ? "" : text);
        return this;
    }

    public BGAViewHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BGAViewHolderHelper setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    /** Clicks on this child are reported to the adapter's BGAOnItemChildClickListener. */
    public void setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(this);
    }

    /** Checked changes of this CompoundButton are reported to the adapter's BGAOnItemChildCheckedChangeListener. */
    public void setItemChildCheckedChangeListener(int viewId) {
        View view = getView(viewId);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        BGAOnItemChildClickListener listener = mAdapter.mOnItemChildClickListener;
        int position = mViewHolder.getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemChildClick(mAdapterView, v, position);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BGAOnItemChildCheckedChangeListener listener = mAdapter.mOnItemChildCheckedChangeListener;
        int position = mViewHolder.getAdapterPosition();
        if (listener != null && !mAdapter.mIgnoreCheckedChanged && position != RecyclerView.NO_POSITION) {
            listener.onItemChildCheckedChanged(mAdapterView, buttonView, position, isChecked);
        }
    }
}
