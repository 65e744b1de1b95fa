/*
 * Shows a top-anchored query dialog for a stock summary report and turns its inputs into a
 * DiscStockSumReportQueryParam. The constructor calls initView, which inflates the
 * report_query_dialog_dhkctj layout, builds the dialog, binds the widgets, and starts filling two
 * area spinners from the dictionary. initEvent then wires the listeners. A caller sets an
 * OnDismissListener and calls show. Pressing search closes the dialog and notifies the listener.
 * getQueryParam reads the live widget values at the time of each call.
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
import com.prironor.main.modulereport.entity.param.DiscStockSumReportQueryParam;
import com.prironor.view.form.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 库存汇总报表查询弹窗
 */
public class ReportQueryDialogDHKCTJ implements IQueryDialog{
    private Context mContext;
    /**
     * Built once in initView; show and dismiss skip their work while it is null.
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
     * Both area lists stay empty until the dictionary callback swaps in separately parsed lists.
     */
    private List<DictionaryBean> mDiscAreaList = new ArrayList<>();

    private View queryView;
    /**
     * Without a listener the search button has no effect at all, and the dialog stays open.
     */
    private OnDismissListener onDismissListener;

    /**
     * Setup runs entirely here, so show and getQueryParam can rely on bound widgets.
     */
    public ReportQueryDialogDHKCTJ(Context context) {
        mContext = context;

        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // The null checks stop the view and dialog from being rebuilt, but initEvent is not
        // guarded, so each further initView call would register the listeners again.
        if (queryView == null) {
            queryView = View.inflate(mContext, R.layout.report_query_dialog_dhkctj, null);
        }

        if (dialog == null) {
            // The dialog is placed at the top at full width with margins of 60 above and below;
            // the 45dp setWy value is converted to pixels.
            dialog = new BaseDialog.Builder(mContext)
                    .setWy(DensityUtils.dp2px(mContext, 45))
                    .setMargin(0, 60, 0, 60)
                    .setGravity(Gravity.TOP)
                    .setFillWidth(true)
                    .setContentView(queryView)
                    .create();

            // 绑定控件
            mBillDeptNameEt = queryView.findViewById(R.id.reportDialogDHKCTJ_billDeptName_et);
            // A missing id in report_query_dialog_dhkctj leaves the field null, and the code that
            // uses it later would then fail.
            mBillDeptTypeSpn = queryView.findViewById(R.id.reportDialogDHKCTJ_billDeptType_spn);
            mDiscDeptNameEt = queryView.findViewById(R.id.reportDialogDHKCTJ_discDeptName_et);
            mDiscDeptTypeSpn = queryView.findViewById(R.id.reportDialogDHKCTJ_discDeptType_spn);
            mOrderTypeSpn = queryView.findViewById(R.id.reportDialogDHKCTJ_orderType_spn);
            mOrderDateBgnEt = queryView.findViewById(R.id.reportDialogDHKCTJ_orderDateBgn_et);
            mOrderDateBgnSelectIv = queryView.findViewById(R.id.reportDialogDHKCTJ_orderDateBgnSelect_iv);
            mOrderDateEndEt = queryView.findViewById(R.id.reportDialogDHKCTJ_orderDateEnd_et);
            mOrderDateEndSelectIv = queryView.findViewById(R.id.reportDialogDHKCTJ_orderDateEndSelect_iv);
            marriveTimeBgnEt = queryView.findViewById(R.id.reportDialogDHKCTJ_arriveTimeBgn_et);
            marriveTimeBgnSelectIv = queryView.findViewById(R.id.reportDialogDHKCTJ_arriveTimeBgnSelect_iv);
            marriveTimeEndEt = queryView.findViewById(R.id.reportDialogDHKCTJ_arriveTimeEnd_et);
            marriveTimeEndSelectIv = queryView.findViewById(R.id.reportDialogDHKCTJ_arriveTimeEndSelect_iv);
            mSearchBtn = queryView.findViewById(R.id.reportDialogDHKCTJ_search_btn);
            mBillAreaDsp = queryView.findViewById(R.id.reportDialogDHKCTJ_billArea_dsp);
            mDiscAreaDsp = queryView.findViewById(R.id.reportDialogDHKCTJ_discArea_dsp);

            // 控件初始化
            marriveTimeBgnEt.setText(DateUtil.getCurrentDateStr());
            // Only the arrival fields are prefilled with today's date. TYPE_NULL on all four date
            // fields keeps the keyboard closed, so dates are set through the picker icons.
            mOrderDateBgnEt.setInputType(InputType.TYPE_NULL);
            marriveTimeEndEt.setText(DateUtil.getCurrentDateStr());
            mOrderDateEndEt.setInputType(InputType.TYPE_NULL);
            marriveTimeBgnEt.setInputType(InputType.TYPE_NULL);
            marriveTimeEndEt.setInputType(InputType.TYPE_NULL);
        }

        // 加载字典
        DictionaryUtil.selectAllDeptArea(list -> {
            // The area list is turned into one JSON string that is parsed twice, so the bill and
            // disc spinners never share a list instance.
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
        // Does nothing when no dialog exists.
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
                // On each text change the field is passed to AccessUtil.getDeptNameByQry; the
                // final text is what getQueryParam resolves to an id.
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
                // The same handling for the disc department name field, kept separate from the
                // bill field.
                AccessUtil.getDeptNameByQry(mContext,mDiscDeptNameEt);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 控件日历点击事件
        mOrderDateBgnSelectIv.setOnClickListener(v ->
                DialogUtil.showDateDialog(mContext, mOrderDateBgnEt)
        );
        // The date picker writes into the field it is given, which is the only way to fill these
        // input-disabled fields.
        mOrderDateEndSelectIv.setOnClickListener(v ->
                DialogUtil.showDateDialog(mContext, mOrderDateEndEt)
        );
        marriveTimeBgnSelectIv.setOnClickListener(v ->{

            // Sets the arrival begin field, which starts out holding today's date.
            DialogUtil.showDateDialog(mContext, marriveTimeBgnEt);
        }
        );
        marriveTimeEndSelectIv.setOnClickListener(v ->
                DialogUtil.showDateDialog(mContext, marriveTimeEndEt)
        );

        // 查询按钮点击事件
        mSearchBtn.setOnClickListener(v -> {
            // A rapid repeat tap, as judged by ViewUtil.isFastClick, leaves without closing the
            // dialog or notifying the listener.
            if (ViewUtil.isFastClick()) {
                return;
            }
            if (onDismissListener != null) {
                // The dialog is hidden first and the listener is called after it.
                dismiss();
                onDismissListener.dismiss();
            }
        });
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public BaseQueryParam getQueryParam() {
        // Each call returns a fresh object, so earlier results are not changed by later edits in
        // the dialog.
        DiscStockSumReportQueryParam param = new DiscStockSumReportQueryParam();
        DepartmentAccess departmentAccess = new DepartmentAccess(mContext);
        // Both department ids come from queryByDeptName applied to the exact text in each name
        // field.
        param.setBillDeptId(departmentAccess.queryByDeptName(mBillDeptNameEt.getText().toString()).getDeptId());
        // A null spinner selection becomes the text "null" through String.valueOf before it is
        // mapped to a type code.
        param.setBillDeptType(DeptType.getDeptTypeCode(String.valueOf(mBillDeptTypeSpn.getSelectedItem())));
        param.setDiscDeptId(departmentAccess.queryByDeptName(mDiscDeptNameEt.getText().toString()).getDeptId());
        param.setDiscDeptType(DeptType.getDeptTypeCode(String.valueOf(mDiscDeptTypeSpn.getSelectedItem())));
        param.setOrderType(OrderType.getOrderTypeCode(String.valueOf(mOrderTypeSpn.getSelectedItem())));
        // Appending 00:00:00:000 to a begin date and 23:59:59:999 to an end date makes the range
        // cover every millisecond of both end days; a blank order date leaves only the suffix
        // text.
        param.setStartArriveTime(DateUtil.formatDateUnixFromString(marriveTimeBgnEt.getText().toString() + " 00:00:00:000"));
        param.setEndArriveTime(DateUtil.formatDateUnixFromString(marriveTimeEndEt.getText().toString() + " 23:59:59:999"));
        param.setStartOrderDate(DateUtil.formatDateUnixFromString(mOrderDateBgnEt.getText().toString() + " 00:00:00:000"));
        param.setEndOrderDate(DateUtil.formatDateUnixFromString(mOrderDateEndEt.getText().toString() + " 23:59:59:999"));
        param.setBillDeptAreaCodeList(mBillAreaDsp.getSelectDictionaryCode());
        param.setDiscDeptAreaCodeList(mDiscAreaDsp.getSelectDictionaryCode());
        PermissionAccess permissionAccess = new PermissionAccess(mContext);
        // The module name is taken from the permission stored under DISC_STOCK_SUM, not
        // DISC_STOCK.
        param.setModule(permissionAccess.getPermissionByCode(MenuPressionStatus.Report.DISC_STOCK_SUM).getName());
        return param;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // A later call replaces the stored listener.
        onDismissListener = listener;
    }

    private void dismiss() {
        // The isShowing check means a call on an already hidden dialog does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
