/*
 * Screen for building a new dispatch sheet. Opening it starts three independent requests for
 * trucks, drivers and waiting orders, and each answer fills its own spinner or list whenever it
 * arrives. The create button checks that trucks, drivers and at least one ticked order exist. It
 * then turns the two spinner positions and the ticked order ids into a CreateDeliveryerTaskParam
 * for the presenter, and a successful create closes the screen through afterCreateDeliveryerTask.
 */
package com.prironor.main.moduledispatch.dispatchplan.disptach1;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.entity.bean.DriverBean;
import com.prironor.main.modulebase.entity.bean.TruckBean;
import com.prironor.main.moduledispatch.R;
import com.prironor.main.moduledispatch.entity.bean.WaitDispatchListBean;
import com.prironor.main.moduledispatch.entity.param.CreateDeliveryerTaskParam;
import com.prironor.main.moduledispatch.entity.param.WaitDispatchListParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增派车计划: pick a truck, a driver and the orders waiting for dispatch, then create the sheet.
 */
public class DispatchAddNewPlanActivity extends BaseActivity<DispatchAddNewPlanPresenter> implements DispatchAddNewPlanContract.View {

    private Spinner mTruckSp;
    private Spinner mDriverSp;
    private Button mCreateBtn;
    private DispatchAddNewPlanAdapter mAdapter;
    /**
     * Both lists start empty so the create checks work before the answers arrive. showTrucks and
     * showDrivers replace them with the same lists the spinner labels are built from.
     */
    private List<TruckBean> mTrucks = new ArrayList<>();
    private List<DriverBean> mDrivers = new ArrayList<>();

    @Override
    protected void initPresenter() {
        mPresenter = new DispatchAddNewPlanPresenter(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.dispatch_activity_add_new_plan;
    }

    @Override
    protected void initView() {
        setToolbarTitle("新增派车计划");
        mTruckSp = findViewById(R.id.dispatch_addNewPlan_truck_sp);
        mDriverSp = findViewById(R.id.dispatch_addNewPlan_driver_sp);
        mCreateBtn = findViewById(R.id.dispatch_addNewPlan_create_btn);
        RecyclerView recyclerView = findViewById(R.id.dispatch_addNewPlan_order_rv);
        mAdapter = new DispatchAddNewPlanAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The three requests do not depend on each other, so their answers may come back in any
        // order.
        mPresenter.selectTrucks();
        mPresenter.selectDrivers();
        mPresenter.selectDeliveryOrderHdr();
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemChildCheckedChangeListener((parent, childView, position, isChecked) ->
                mAdapter.switchSelectedState(position));
        mCreateBtn.setOnClickListener(v -> {
            // A second tap inside the fast-click window is ignored, so one tap cannot send two
            // create requests.
            if (ViewUtil.isFastClick()) {
                return;
            }
            // With an empty list the spinner has no selection, and the index lookup below would
            // fail; this stops it first.
            if (mTrucks.isEmpty()) {
                ToastUtil.showToast("请选择车辆");
                return;
            }
            if (mDrivers.isEmpty()) {
                ToastUtil.showToast("请选择司机");
                return;
            }
            // Only order ids are sent; they are collected in the order getSelectedItemList returns
            // the ticked rows.
            List<String> orderIds = new ArrayList<>();
            for (WaitDispatchListBean order : mAdapter.getSelectedItemList()) {
                orderIds.add(order.getOrderId());
            }
            if (orderIds.isEmpty()) {
                ToastUtil.showToast("请选择要派送的运单");
                return;
            }
            CreateDeliveryerTaskParam param = new CreateDeliveryerTaskParam();
            // The spinner position indexes mTrucks directly, which holds because showTrucks built
            // the labels from that same list in the same order.
            param.setTruckCode(mTrucks.get(mTruckSp.getSelectedItemPosition()).getTruckCode());
            param.setDriverId(mDrivers.get(mDriverSp.getSelectedItemPosition()).getDriverId());
            // CommonUtil.list2String joins the ids into the single string the param's orderIds
            // field carries.
            param.setOrderIds(CommonUtil.list2String(orderIds));
            mPresenter.createDeliveryerTaskMobile(param);
        });
    }

    @Override
    public void showTrucks(List<TruckBean> trucks) {
        // The field and the spinner are replaced together so position i in the spinner always
        // means mTrucks.get(i).
        mTrucks = trucks;
        List<String> names = new ArrayList<>();
        for (TruckBean truck : trucks) {
            // A label is the truck code, one space, then the type name passed through
            // judgmentTxtValue, for example code "A1" with type "Van" gives "A1 Van".
            names.add(truck.getTruckCode() + " " + CommonUtil.judgmentTxtValue(truck.getTruckTypeName()));
        }
        mTruckSp.setAdapter(new ArrayAdapter<>(this, R.layout.core_item_spinner, names));
    }

    @Override
    public void showDrivers(List<DriverBean> drivers) {
        mDrivers = drivers;
        List<String> names = new ArrayList<>();
        for (DriverBean driver : drivers) {
            names.add(driver.getDriverName() + " " + CommonUtil.judgmentTxtValue(driver.getDriverMobile()));
        }
        mDriverSp.setAdapter(new ArrayAdapter<>(this, R.layout.core_item_spinner, names));
    }

    @Override
    public void showWaitDispatchList(List<WaitDispatchListBean> orders) {
        mAdapter.setData(orders);
    }

    @Override
    public WaitDispatchListParam getWaitDispatchListParam() {
        WaitDispatchListParam param = new WaitDispatchListParam();
        // Only module is set; orderNo stays unset, so the query asks for every waiting order under
        // the "deliveryHdrAdd" module.
        param.setModule("deliveryHdrAdd");
        return param;
    }

    @Override
    public void afterCreateDeliveryerTask() {
        // Called only after the create request succeeds; closing here returns the user to the
        // previous screen.
        finish();
    }
}
