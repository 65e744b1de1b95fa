// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout): the plain refresh / load-more style.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
