// Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter): click on a registered child view of an item.
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
