// Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter): a RecyclerView adapter over a list of models.
package cn.bingoogolapple.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's adapter, this stub has no header or footer views, so an adapter position
 * here is always the position in mData, with no header offset.
 */
public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewHolder> {
    protected Context mContext;
    protected RecyclerView mRecyclerView;
    protected int mItemLayoutId;
    protected List<M> mData = new ArrayList<>();

    BGAOnItemChildClickListener mOnItemChildClickListener;
    BGAOnItemChildCheckedChangeListener mOnItemChildCheckedChangeListener;
    BGAOnRVItemClickListener mOnRVItemClickListener;
    /** Set while fillData runs, so setChecked during binding is not reported as a user change. */
    boolean mIgnoreCheckedChanged;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mItemLayoutId = itemLayoutId;
    }

    /** Fills the item's views from model. */
    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    /** Registers the item's child views for click / checked-change reports; viewType is the item layout. */
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
    }

    @Override
    public int getItemViewType(int position) {
        return mItemLayoutId;
    }

    @NonNull
    @Override
    public BGARecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BGARecyclerViewHolder holder = new BGARecyclerViewHolder(this, mRecyclerView,
                LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false));
        setItemChildListener(holder.getViewHolderHelper(), viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BGARecyclerViewHolder holder, int position) {
        mIgnoreCheckedChanged = true;
        try {
            fillData(holder.getViewHolderHelper(), position, getItem(position));
        } finally {
            mIgnoreCheckedChanged = false;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public M getItem(int position) {
        return mData.get(position);
    }

    public List<M> getData() {
        return mData;
    }

    /** Replaces the data; a null or empty list empties the current one. */
    public void setData(List<M> data) {
        if (data != null && !data.isEmpty()) {
            mData = data;
        } else {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    public void addMoreData(List<M> data) {
        if (data != null && !data.isEmpty()) {
            int positionStart = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(positionStart, data.size());
        }
    }

    public void addFirstItem(M model) {
        mData.add(0, model);
        notifyItemInserted(0);
    }

    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void removeItem(M model) {
        removeItem(mData.indexOf(model));
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(BGAOnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemChildCheckedChangeListener(BGAOnItemChildCheckedChangeListener listener) {
        mOnItemChildCheckedChangeListener = listener;
    }

    public void setOnRVItemClickListener(BGAOnRVItemClickListener listener) {
        mOnRVItemClickListener = listener;
    }
}
