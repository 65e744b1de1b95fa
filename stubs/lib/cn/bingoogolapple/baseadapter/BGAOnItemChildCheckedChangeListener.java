// Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter): checked change of a registered CompoundButton of an item.
package cn.bingoogolapple.baseadapter;

import android.view.ViewGroup;
import android.widget.CompoundButton;

public interface BGAOnItemChildCheckedChangeListener {
    void onItemChildCheckedChanged(ViewGroup parent, CompoundButton childView, int position, boolean isChecked);
}
