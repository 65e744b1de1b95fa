// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout): settings of the refresh / load-more views.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public abstract class BGARefreshViewHolder {
    final boolean mIsLoadingMoreEnabled;
    String mLoadingMoreText = "加载中...";

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    /** Text shown at the bottom while more data is loading. */
    public void setLoadingMoreText(String loadingMoreText) {
        mLoadingMoreText = loadingMoreText;
    }
}
