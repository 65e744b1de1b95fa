/*
 * Shows the trucks from the server and opens the edit screen to add or change one, each action
 * gated by a permission code. initView only builds the list, and the data is fetched in onResume.
 * The first display and every return from the edit screen therefore both trigger a fresh request.
 * Permissions are checked once, in initEvent.
 */
package com.prironor.tms.main.moduletruckdriver.ui;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.tms.main.moduletruckdriver.R;
import com.prironor.tms.main.moduletruckdriver.adapter.TruckListAdapter;
import com.prironor.tms.main.moduletruckdriver.contract.TruckListContract;
import com.prironor.tms.main.moduletruckdriver.entity.bean.TruckBean;
import com.prironor.tms.main.moduletruckdriver.presenter.TruckListPresenter;

import java.util.List;

/**
 * 车辆信息：服务器上的车辆，新增（Z.07.01.01）与点行修改（Z.07.01.02）按权限开放
 */
@Route(path = ArouterUtil.TRUCK_QUERY)
public class TruckListActivity extends BaseActivity<TruckListPresenter> implements TruckListContract.View {

    private TruckListAdapter mAdapter;

    @Override
    protected void initPresenter() {
        mPresenter = new TruckListPresenter(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.truck_activity_truck_list;
    }

    @Override
    protected void initView() {
        setToolbarTitle("车辆信息");
        RecyclerView recyclerView = findViewById(R.id.truck_list_rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TruckListAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        PermissionAccess permissionAccess = new PermissionAccess(this);
        // Without ADD permission the toolbar option is never shown or wired.
        if (permissionAccess.hasPermissionByCode(MenuPressionStatus.Truck.ADD)) {
            setToolbarOptionTv("新增");
            // Started without a result request, since onResume reloads the list on return anyway.
            mToolbarOptionTv.setOnClickListener(view -> startActivity(new Intent(this, TruckInfoEditActivity.class)));
        }
        // Without EDIT permission no row listener is set, so tapping a row does nothing.
        if (permissionAccess.hasPermissionByCode(MenuPressionStatus.Truck.EDIT)) {
            mAdapter.setOnRVItemClickListener((parent, itemView, position) -> {
                Intent intent = new Intent(this, TruckInfoEditActivity.class);
                // The extra keys are class names: the menu code goes under
                // MenuPressionStatus.Truck and the truck id under TruckBean.
                intent.putExtra(MenuPressionStatus.Truck.class.getName(), MenuPressionStatus.Truck.EDIT);
                intent.putExtra(TruckBean.class.getName(), mAdapter.getItem(position).getTruckId());
                startActivity(intent);
            });
        }
    }

    /**
     * 首次进入及从新增/修改返回时刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getTruckList();
    }

    @Override
    public void showTruckList(List<TruckBean> list) {
        mAdapter.setData(list);
    }
}
