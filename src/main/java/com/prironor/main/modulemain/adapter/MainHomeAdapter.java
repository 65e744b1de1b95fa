/*
 * Shows home menu categories, each row holding a four-column grid of the child entries the user
 * has permission for. fillData keeps a child only when a permission in the list from
 * setMenuPerissionBeanList has the same code, hides rows left empty, and builds a fresh child
 * adapter on each bind. A click on a child goes to the one listener from
 * setOnChildItemClickListener with both the category position and the child position, and the
 * row's more view is registered for item-child clicks.
 */
package com.prironor.main.modulemain.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.modulebase.entity.bean.HomeMenuPerissionBean;
import com.prironor.main.modulemain.R;
import com.prironor.main.modulemain.entity.bean.HomeMenuBean;
import com.prironor.main.modulemain.entity.bean.HomeMenuChildBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MainHomeAdapter
 * @Description: 首页模块适配器(一级菜单)
 */
public class MainHomeAdapter extends BGARecyclerViewAdapter<HomeMenuBean> {

    /**
     * Has to be set before rows are bound, since fillData walks it for every category.
     */
    private List<HomeMenuPerissionBean> mMenuPermissionBeanList;

    public void setMenuPerissionBeanList(List<HomeMenuPerissionBean> beanList){
        mMenuPermissionBeanList = beanList;
    }

    private ChildItemClickListener mChildItemClickListener;

    public MainHomeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.main_item_home_category);
    }

    /**
     * 首页模块数据填充
     *
     * @param helper
     * @param position
     * @param model  激活隐藏无权限
     */
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, HomeMenuBean model) {

        List<HomeMenuChildBean> beans = new ArrayList<>(); //存储已有权限的数据
        // Each child is compared with every permission by code, so a code that appears in two
        // permissions adds the child twice.
        for(int i = 0; i < model.getMenuChildBeanList().size();i++)
        {
            for(int k = 0; k < mMenuPermissionBeanList.size();k++)
            {
                // With children A, B and C and permissions for A and C, the grid shows A then C,
                // in the children's order.
                if(mMenuPermissionBeanList.get(k).getPermissionCode().equals(model.getMenuChildBeanList().get(i).getCode()))
                {
                    beans.add(model.getMenuChildBeanList().get(i));
                }
            }
        }

        // With no permitted children the title and the child grid are hidden, so a recycled row
        // shows no entries of another category.
        if(beans.size() == 0){
            helper.setVisibility(R.id.home_menu_category_title_tv, View.GONE);
            helper.setVisibility(R.id.home_menu_child_recycle, View.GONE);
        }else {
            helper.setVisibility(R.id.home_menu_category_title_tv, View.VISIBLE);
            helper.setVisibility(R.id.home_menu_child_recycle, View.VISIBLE);

            //首页图标网格填充
            MainHomeChildAdapter mainHomeChildAdapter = new MainHomeChildAdapter(mRecyclerView,mMenuPermissionBeanList);

            helper.setText(R.id.home_menu_category_title_tv, model.getMenuTitle());

            // The model's child list is replaced by the filtered one, so a later bind filters the
            // already filtered list and removed children do not come back.
            model.setMenuChildBeanList(beans);
            mainHomeChildAdapter.setData(beans);

            // Layout manager and adapter are set again on each bind, replacing those left from the
            // row's previous item.
            RecyclerView recyclerView = helper.getConvertView().findViewById(R.id.home_menu_child_recycle);
            // 设置布局管理器
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            // 设置适配器
            recyclerView.setAdapter(mainHomeChildAdapter);

            // The outer position is captured so the listener learns both the category and the
            // child; mChildItemClickListener has to be set before any child is tapped.
            mainHomeChildAdapter.setOnItemChildClickListener((parent, itemView, childPosition)
                    -> mChildItemClickListener.onChildItemClick(parent, itemView, position, childPosition)
            );
        }
    }

    /**
     * 首页模块子选项点击事件设置
     * @param helper
     * @param viewType
     */
    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        // Only the more view of a category row is registered for item-child clicks here.
        helper.setItemChildClickListener(R.id.home_menu_category_more_tv);
    }

    /**
     * 子选项点击事件监听
     * @param listener
     */
    public void setOnChildItemClickListener(ChildItemClickListener listener) {
        mChildItemClickListener = listener;
    }

    /**
     * 子选项点击接口
     */
    public interface ChildItemClickListener {
        void onChildItemClick(ViewGroup parent, View itemView, int position, int childPosition);
    }
}
