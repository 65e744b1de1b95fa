/*
 * Binds each DepartmentBean to an item_near_dept row showing name, address, mobile and tel. It
 * registers three views for child clicks, so the hosting screen can tell a row tap from a tap on
 * either phone number.
 */
package com.prironor.main.libbaidumap.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.prironor.main.libbaidumap.R;
import com.prironor.main.modulebase.entity.bean.DepartmentBean;

/**
 * Departments near the picked address, in the server's order: name, address, mobile and tel. The
 * row, the mobile and the tel are reported as child clicks.
 */
public class NearDeptAdapter extends BGARecyclerViewAdapter<DepartmentBean> {

    public NearDeptAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_near_dept);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        // The adapter's child-click listener receives the clicked view, so it must compare view
        // ids to tell these three apart.
        helper.setItemChildClickListener(R.id.item_near_dept_root_layout);
        helper.setItemChildClickListener(R.id.item_near_dept_deptMobile_tv);
        helper.setItemChildClickListener(R.id.item_near_dept_deptTel_tv);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DepartmentBean model) {
        // Values go straight into the text views; no formatting or null replacement happens here.
        helper.setText(R.id.item_near_dept_deptName_tv, model.getDeptName());
        helper.setText(R.id.item_near_dept_deptAddr_tv, model.getDeptAddr());
        helper.setText(R.id.item_near_dept_deptMobile_tv, model.getDeptMobile());
        helper.setText(R.id.item_near_dept_deptTel_tv, model.getDeptTel());
    }
}
