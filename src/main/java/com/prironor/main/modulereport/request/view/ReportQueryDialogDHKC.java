/*
 * Shows a top-anchored query dialog for a stock report and turns its inputs into a
 * DiscStockReportQueryParam. The constructor runs initView once, which inflates the layout, builds
 * the dialog, binds the widgets, and starts loading the area dictionary into two spinners. It then
 * wires the listeners in initEvent. A caller registers an OnDismissListener and calls show.
 * Pressing search closes the dialog and notifies that listener. getQueryParam reads the widgets
 * each time it is called, so it reflects whatever is on screen at that moment.
 */
package com.prironor.main.modulereport.request.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.prironor.libdialog.BaseDialog;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.GsonUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.modulebase.DictionaryUtil;
import com.prironor.main.modulebase.cache.AccessUtil;
import com.prironor.main.modulebase.cache.DepartmentAccess;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;
import com.prironor.main.modulebase.entity.dicts.DeptType;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulebase.entity.dicts.OrderType;
import com.prironor.main.modulebase.view.dictionarySpinner.DictionarySelectSpinner;
import com.prironor.main.modulereport.R;
import com.prironor.main.modulereport.entity.param.BaseQueryParam;
import com.prironor.main.modulereport.entity.param.DiscStockReportQueryParam;
import com.prironor.view.form.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 库存报表查询弹窗
 */
public class ReportQueryDialogDHKC implements IQueryDialog{
    private Context mContext;
    /**
     * Created once in initView; show and dismiss do nothing while it is null.
     */
    private BaseDialog dialog;

    // 查询条件控件
    private AutoCompleteTextView mBillDeptNameEt;//部门名称模糊查询
    private NiceSpinner mBillDeptTypeSpn;// 下拉选择部门类型
    private AutoCompleteTextView mDiscDeptNameEt;//部门名称模糊查询
    private NiceSpinner mDiscDeptTypeSpn;//下拉选择部门类型
    private NiceSpinner mOrderTypeSpn;//下拉选择订单类型
    // 日历控件
    private EditText mOrderDateBgnEt;
    private EditText mOrderDateEndEt;
    private EditText marriveTimeBgnEt;
    private EditText marriveTimeEndEt;
    // 日期选择图标
    private ImageView marriveTimeBgnSelectIv;
    private ImageView marriveTimeEndSelectIv;
    private ImageView mOrderDateBgnSelectIv;
    private ImageView mOrderDateEndSelectIv;
    // 查询按钮
    private Button mSearchBtn;
    // 字典选择控件
    private DictionarySelectSpinner mBillAreaDsp;
    private DictionarySelectSpinner mDiscAreaDsp;
    // 字典数据
    private List<DictionaryBean> mBillAreaList = new ArrayList<>();
    /**
     * Both area lists start empty and are replaced by the dictionary callback, each with its own
     * parsed list.
     */
    private List<DictionaryBean> mDiscAreaList = new ArrayList<>();

    private View queryView;
    /**
     * Set through setOnDismissListener; while it is null the search button neither closes the
     * dialog nor reports.
     */
    private OnDismissListener onDismissListener;

    /**
     * All setup happens here, so the widgets and listeners exist before show or getQueryParam can
     * be called.
     */
    public ReportQueryDialogDHKC(Context context) {
        mContext = context;

        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Only the view and the dialog are guarded by null checks; initEvent runs on every call of
        // initView and would add its listeners again each time.
        if (queryView == null) {
            queryView = View.inflate(mContext, R.layout.report_query_dialog_dhkc, null);
        }

        if (dialog == null) {
            // The dialog is pinned to the top at full width with margins of 60 above and below,
            // and the 45dp value passed to setWy is converted to pixels first.
            dialog = new BaseDialog.Builder(mContext)
                    .setWy(DensityUtils.dp2px(mContext, 45))
                    .setMargin(0, 60, 0, 60)
                    .setGravity(Gravity.TOP)
                    .setFillWidth(true)
                    .setContentView(queryView)
                    .create();

            // 绑定控件
            mBillDeptNameEt = queryView.findViewById(R.id.reportDialogDHKC_billDeptName_et);
            // Each id must exist in report_query_dialog_dhkc; findViewById returns null for a
            // missing one, and later calls on that field would then fail.
            mBillDeptTypeSpn = queryView.findViewById(R.id.reportDialogDHKC_billDeptType_spn);
            mDiscDeptNameEt = queryView.findViewById(R.id.reportDialogDHKC_discDeptName_et);
            mDiscDeptTypeSpn = queryView.findViewById(R.id.reportDialogDHKC_discDeptType_spn);
            mOrderTypeSpn = queryView.findViewById(R.id.reportDialogDHKC_orderType_spn);
            mOrderDateBgnEt = queryView.findViewById(R.id.reportDialogDHKC_orderDateBgn_et);
            mOrderDateBgnSelectIv = queryView.findViewById(R.id.reportDialogDHKC_orderDateBgnSelect_iv);
            mOrderDateEndEt = queryView.findViewById(R.id.reportDialogDHKC_orderDateEnd_et);
            mOrderDateEndSelectIv = queryView.findViewById(R.id.reportDialogDHKC_orderDateEndSelect_iv);
            marriveTimeBgnEt = queryView.findViewById(R.id.reportDialogDHKC_arriveTimeBgn_et);
            marriveTimeBgnSelectIv = queryView.findViewById(R.id.reportDialogDHKC_arriveTimeBgnSelect_iv);
            marriveTimeEndEt = queryView.findViewById(R.id.reportDialogDHKC_arriveTimeEnd_et);
            marriveTimeEndSelectIv = queryView.findViewById(R.id.reportDialogDHKC_arriveTimeEndSelect_iv);
            mSearchBtn = queryView.findViewById(R.id.reportDialogDHKC_search_btn);
            mBillAreaDsp = queryView.findViewById(R.id.reportDialogDHKC_billArea_dsp);
            mDiscAreaDsp = queryView.findViewById(R.id.reportDialogDHKC_discArea_dsp);

            // 控件初始化
            marriveTimeBgnEt.setText(DateUtil.getCurrentDateStr());
            // Arrival begin and end default to today, while the order dates start blank; TYPE_NULL
            // on all four date fields keeps the soft keyboard closed, so dates are entered through
            // the picker icons.
            mOrderDateBgnEt.setInputType(InputType.TYPE_NULL);
            marriveTimeEndEt.setText(DateUtil.getCurrentDateStr());
            mOrderDateEndEt.setInputType(InputType.TYPE_NULL);
            marriveTimeBgnEt.setInputType(InputType.TYPE_NULL);
            marriveTimeEndEt.setInputType(InputType.TYPE_NULL);
        }

        // 加载字典
        DictionaryUtil.selectAllDeptArea(list -> {
            // The area list is serialized to JSON once and parsed twice, so each spinner gets a
            // list from a separate parse instead of one shared list instance.
            List<DictionaryBean> areaList = DictionaryUtil.getList(list);
            mBillAreaList = GsonUtil.parseArray(GsonUtil.GsonString(areaList), new TypeToken<List<DictionaryBean>>() {});
            mDiscAreaList = GsonUtil.parseArray(GsonUtil.GsonString(areaList), new TypeToken<List<DictionaryBean>>() {});
            mBillAreaDsp.setData(mBillAreaList);
            mDiscAreaDsp.setData(mDiscAreaList);
        });

        // 初始化事件
        initEvent();
    }

    /**
     * 弹窗显示
     */
    @Override
    public void show(){
        // Skips the call if the dialog was never built.
        if (dialog != null){
            dialog.show();
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        // 部门名称模糊查询
        mBillDeptNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change and hands the field itself to
                // AccessUtil.getDeptNameByQry; getQueryParam later resolves whatever name the
                // field holds.
                AccessUtil.getDeptNameByQry(mContext,mBillDeptNameEt);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 部门名称模糊查询
        mDiscDeptNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same per-change call, bound to the disc department field so each name field
                // is handled on its own.
                AccessUtil.getDeptNameByQry(mContext,mDiscDeptNameEt);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // 控件日历点击事件
        mOrderDateBgnSelectIv.setOnClickListener(v ->
                {
                    // Each icon opens the shared date picker aimed at its own field, since the
                    // fields cannot be typed into.
                    DialogUtil.showDateDialog(mContext, mOrderDateBgnEt);
                }
        );
        mOrderDateEndSelectIv.setOnClickListener(v ->
                DialogUtil.showDateDialog(mContext, mOrderDateEndEt)
        );
        marriveTimeBgnSelectIv.setOnClickListener(v ->
                DialogUtil.showDateDialog(mContext, marriveTimeBgnEt)
        );
        marriveTimeEndSelectIv.setOnClickListener(v ->
                DialogUtil.showDateDialog(mContext, marriveTimeEndEt)
        );

        // 查询按钮点击事件
        mSearchBtn.setOnClickListener(v -> {
            // Returns early when ViewUtil.isFastClick reports true, so a rapid repeat tap skips
            // both the dismiss and the notification.
            if (ViewUtil.isFastClick()) {
                return;
            }
            if (onDismissListener != null) {
                // The dialog is closed before the listener runs, so the listener sees it already
                // hidden.
                dismiss();
                onDismissListener.dismiss();
            }
        });
    }

    /**
     * 返回查询参数
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public BaseQueryParam getQueryParam() {
        // A new parameter object is built on each call from the widgets' current state.
        DiscStockReportQueryParam param = new DiscStockReportQueryParam();
        DepartmentAccess departmentAccess = new DepartmentAccess(mContext);
        // The id is whatever queryByDeptName returns for the exact text in the field, so a partly
        // typed name is looked up as written.
        param.setBillDeptId(departmentAccess.queryByDeptName(mBillDeptNameEt.getText().toString()).getDeptId());
        // String.valueOf turns a missing spinner selection into the text "null" before it is
        // mapped to a code.
        param.setBillDeptType(DeptType.getDeptTypeCode(String.valueOf(mBillDeptTypeSpn.getSelectedItem())));
        param.setDiscDeptId(departmentAccess.queryByDeptName(mDiscDeptNameEt.getText().toString()).getDeptId());
        param.setDiscDeptType(DeptType.getDeptTypeCode(String.valueOf(mDiscDeptTypeSpn.getSelectedItem())));
        param.setOrderType(OrderType.getOrderTypeCode(String.valueOf(mOrderTypeSpn.getSelectedItem())));
        // Start times get the first millisecond of the day and end times the last, so the same day
        // in both fields spans all of it. Order dates stay blank until picked, which leaves only
        // the time suffix.
        param.setStartArriveTime(DateUtil.formatDateUnixFromString(marriveTimeBgnEt.getText().toString() + " 00:00:00:000"));
        param.setEndArriveTime(DateUtil.formatDateUnixFromString(marriveTimeEndEt.getText().toString() + " 23:59:59:999"));
        param.setStartOrderDate(DateUtil.formatDateUnixFromString(mOrderDateBgnEt.getText().toString() + " 00:00:00:000"));
        param.setEndOrderDate(DateUtil.formatDateUnixFromString(mOrderDateEndEt.getText().toString() + " 23:59:59:999"));
        param.setBillDeptAreaCodeList(mBillAreaDsp.getSelectDictionaryCode());
        param.setDiscDeptAreaCodeList(mDiscAreaDsp.getSelectDictionaryCode());
        PermissionAccess permissionAccess = new PermissionAccess(mContext);
        // The module is the display name of the permission stored under the DISC_STOCK report
        // code.
        param.setModule(permissionAccess.getPermissionByCode(MenuPressionStatus.Report.DISC_STOCK).getName());
        return param;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // Replaces any earlier listener, so only the most recent one is notified.
        onDismissListener = listener;
    }

    private void dismiss() {
        // Dismisses only a dialog that is showing, so a call while it is hidden does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
