/*
 * Second-level home menu grid in which each item is an icon with a title. Taps on the whole item
 * and on the icon are both sent as child clicks, so the screen handles them through its item-child
 * click listener.
 */
package com.prironor.main.modulemain.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.modulebase.entity.bean.HomeMenuPerissionBean;
import com.prironor.main.modulemain.R;
import com.prironor.main.modulemain.entity.bean.HomeMenuChildBean;

import java.util.List;

/**
 * @ClassName: MainHomeChildAdapter
 * @Description: 首页模块适配器(二级菜单：图标+名称)
 */
public class MainHomeChildAdapter extends BGARecyclerViewAdapter<HomeMenuChildBean> {

    /**
     * @param permissionBeanList 菜单权限；数据已由一级菜单适配器按权限过滤，这里不再使用
     */
    public MainHomeChildAdapter(RecyclerView recyclerView, List<HomeMenuPerissionBean> permissionBeanList) {
        // The permission list is not stored; the rows are already filtered before they reach this
        // adapter.
        super(recyclerView, R.layout.main_item_home_child);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, HomeMenuChildBean model) {
        helper.setText(R.id.home_menu_child_title_tv, model.getTitle());
        // The icon is looked up through the row's view and set from the resource id the model
        // holds.
        ImageView iconIv = helper.getConvertView().findViewById(R.id.home_menu_child_icon_iv);
        iconIv.setImageResource(model.getIcon());
    }

    /**
     * 整个图标项及图标都作为子控件点击，交给 setOnItemChildClickListener
     */
    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        // super is not called, so these two ids are the only child click targets for a row.
        helper.setItemChildClickListener(R.id.home_menu_child_item);
        helper.setItemChildClickListener(R.id.home_menu_child_icon_iv);
    }
}
