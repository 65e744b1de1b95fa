// Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter): the ViewHolder behind a BGAViewHolderHelper.
package cn.bingoogolapple.baseadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This stub passes on only plain clicks on the whole item; the library's holder also reports long
 * clicks.
 */
public class BGARecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final BGARecyclerViewAdapter<?> mAdapter;
    private final RecyclerView mRecyclerView;
    private final BGAViewHolderHelper mViewHolderHelper;

    BGARecyclerViewHolder(BGARecyclerViewAdapter<?> adapter, RecyclerView recyclerView, View itemView) {
        super(itemView);
        mAdapter = adapter;
        mRecyclerView = recyclerView;
        mViewHolderHelper = new BGAViewHolderHelper(adapter, recyclerView, this);
        itemView.setOnClickListener(this);
    }

    BGAViewHolderHelper getViewHolderHelper() {
        return mViewHolderHelper;
    }

    @Override
    public void onClick(View v) {
        BGAOnRVItemClickListener listener = mAdapter.mOnRVItemClickListener;
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onRVItemClick(mRecyclerView, v, getAdapterPosition());
        }
    }
}
