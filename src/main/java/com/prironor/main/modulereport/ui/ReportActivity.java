/*
 * Runs in one of two modes, chosen by the report-type extra. If the extra names a key of
 * REPORT_CODES, initView builds that report's query dialog, plus a request config for one report.
 * Closing the dialog sends a data query whose rows fill the list. When a config is set, tapping a
 * row asks for that row's detail, which is shown in an alert. Otherwise the list shows the reports
 * the user may open, and a tap restarts this activity with the chosen name. initEvent depends on
 * initView having run, because it picks its listeners from whether mQueryDialog was set.
 */
package com.prironor.main.modulereport.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulereport.R;
import com.prironor.main.modulereport.api.ReportConfig;
import com.prironor.main.modulereport.contract.ReportContract;
import com.prironor.main.modulereport.entity.param.BaseQueryParam;
import com.prironor.main.modulereport.presenter.ReportPresenter;
import com.prironor.main.modulereport.request.config.IRequestConfig;
import com.prironor.main.modulereport.request.config.RequestConfigSPYHKTJ;
import com.prironor.main.modulereport.request.view.IQueryDialog;
import com.prironor.main.modulereport.request.view.ReportQueryDialogDHKC;
import com.prironor.main.modulereport.request.view.ReportQueryDialogDHKCTJ;
import com.prironor.main.modulereport.request.view.ReportQueryDialogDHTJ;
import com.prironor.main.modulereport.request.view.ReportQueryDialogFHKC;
import com.prironor.main.modulereport.request.view.ReportQueryDialogSHTJ;
import com.prironor.main.modulereport.request.view.ReportQueryDialogSPYHKTJ;
import com.prironor.main.modulereport.request.view.ReportQueryDialogTHTJ;
import com.prironor.main.modulereport.request.view.ReportQueryDialogZXCYYJTJ;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表：extra ReportConfig.REPORT_TYPE（报表名称）选定报表时，打开其查询条件弹窗，查询后列出报表行；
 * 没有（或不是有查询弹窗的报表）时列出用户有权限的报表
 */
@Route(path = ArouterUtil.PRE_PAY_ACCOUNT_MANAGE)
public class ReportActivity extends BaseActivity<ReportPresenter> implements ReportContract.View {

    /**
     * 有查询弹窗的报表及其权限代码
     */
    private static final Map<String, String> REPORT_CODES = new LinkedHashMap<>();

    static {
        // The insertion order of this LinkedHashMap sets the order of names in the report list.
        // Each value is the permission code checked before a name is listed, and it is also passed
        // to the dialog of the two load-scan reports.
        REPORT_CODES.put(ReportConfig.SHTJ, MenuPressionStatus.Report.ORDER_REV_SUM);
        REPORT_CODES.put(ReportConfig.DHTJ, MenuPressionStatus.Report.DISC_ITEM_SUM);
        REPORT_CODES.put(ReportConfig.FHKC, MenuPressionStatus.Report.BILL_STOCK);
        REPORT_CODES.put(ReportConfig.DHKC, MenuPressionStatus.Report.DISC_STOCK);
        REPORT_CODES.put(ReportConfig.THTJ, MenuPressionStatus.Report.CUST_SIGNIN_SUM);
        REPORT_CODES.put(ReportConfig.DHKCTJ, MenuPressionStatus.Report.DISC_STOCK_SUM);
        REPORT_CODES.put(ReportConfig.ZCYYJTJ, MenuPressionStatus.Report.SCAN_LOAD_BY_USER);
        REPORT_CODES.put(ReportConfig.XCYYJTJ, MenuPressionStatus.Report.SCAN_OUT_BY_USER);
        REPORT_CODES.put(ReportConfig.SPYHKTH, MenuPressionStatus.Report.SALSE_ACCOUNT_PAYABLE);
    }

    /**
     * Null when the extra is absent; containsKey then returns false, and the activity falls back
     * to the report list.
     */
    private String mReportType;
    private IQueryDialog mQueryDialog;
    /**
     * Set only for the collector payment report. When it is null, the data URL comes from the
     * query's module and rows cannot be tapped for detail.
     */
    private IRequestConfig mRequestConfig;
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    /**
     * Names of the permitted reports, in the same order as the adapter items, so a tapped position
     * maps to the report type for the new intent.
     */
    private final List<String> mReportNames = new ArrayList<>();
    /**
     * Rows of the last main query, kept in display order so a tapped position maps back to its
     * JSON object for the detail request.
     */
    private final List<JsonObject> mRows = new ArrayList<>();

    @Override
    protected void initPresenter() {
        mPresenter = new ReportPresenter(this);
        mReportType = getIntent().getStringExtra(ReportConfig.REPORT_TYPE);
    }

    @Override
    protected int initLayout() {
        return R.layout.report_activity_report;
    }

    @Override
    protected void initView() {
        mListView = findViewById(R.id.report_list_lv);
        // The adapter gets a fresh list, so clearing or filling it never touches mReportNames or
        // mRows.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        // Any type outside the map, including a missing extra, gives the permission-filtered list
        // of reports.
        if (!REPORT_CODES.containsKey(mReportType)) {
            setToolbarTitle("报表");
            PermissionAccess permissionAccess = new PermissionAccess(this);
            for (Map.Entry<String, String> report : REPORT_CODES.entrySet()) {
                if (permissionAccess.hasPermissionByCode(report.getValue())) {
                    mReportNames.add(report.getKey());
                }
            }
            mAdapter.addAll(mReportNames);
            return;
        }
        setToolbarTitle(mReportType);
        setToolbarOptionTv("查询");
        // The dialog exists only in this branch, and initEvent checks it to choose its listeners.
        mQueryDialog = createQueryDialog(mReportType);
        if (ReportConfig.SPYHKTH.equals(mReportType)) {
            mRequestConfig = new RequestConfigSPYHKTJ();
        }
        // The query is read when the dialog closes, so each request uses the conditions last
        // entered. Without a config, module ABC gives the URL report/ABC.
        mQueryDialog.setOnDismissListener(() -> {
            BaseQueryParam param = mQueryDialog.getQueryParam();
            String url = mRequestConfig != null ? mRequestConfig.getReportDataUrl() : "report/" + param.getModule();
            mPresenter.selectReport(url, param, false);
        });
        // Shown at once, so the user enters conditions before any data is requested.
        mQueryDialog.show();
    }

    @Override
    protected void initEvent() {
        // A null dialog means list mode, where tapping a name opens that report.
        if (mQueryDialog == null) {
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent(this, ReportActivity.class);
                // The position indexes mReportNames, which holds the adapter's items in the same
                // order.
                intent.putExtra(ReportConfig.REPORT_TYPE, mReportNames.get(position));
                startActivity(intent);
            });
            return;
        }
        // The toolbar option reopens the dialog, and each close queries again through the listener
        // set in initView.
        mToolbarOptionTv.setOnClickListener(view -> mQueryDialog.show());
        if (mRequestConfig != null) {
            // Only a set config enables detail. The position indexes mRows, and that row's JSON
            // text plus the dialog's current query form the detail parameter.
            mListView.setOnItemClickListener((parent, view, position, id) -> mPresenter.selectReport(
                    mRequestConfig.getReportDetailUrl(),
                    mRequestConfig.getReportDetailQueryParam(mQueryDialog.getQueryParam(), mRows.get(position).toString()),
                    true));
        }
    }

    private IQueryDialog createQueryDialog(String reportType) {
        // Only keys of REPORT_CODES reach this switch, so the default branch serves only the
        // collector payment report.
        switch (reportType) {
            case ReportConfig.SHTJ:
                return new ReportQueryDialogSHTJ(this);
            case ReportConfig.DHTJ:
                return new ReportQueryDialogDHTJ(this);
            case ReportConfig.FHKC:
                return new ReportQueryDialogFHKC(this);
            case ReportConfig.DHKC:
                return new ReportQueryDialogDHKC(this);
            case ReportConfig.THTJ:
                return new ReportQueryDialogTHTJ(this);
            case ReportConfig.DHKCTJ:
                return new ReportQueryDialogDHKCTJ(this);
            case ReportConfig.ZCYYJTJ:
            case ReportConfig.XCYYJTJ:
                // Both load-scan reports share one dialog class and are told apart by the
                // permission code from REPORT_CODES.
                return new ReportQueryDialogZXCYYJTJ(this, REPORT_CODES.get(reportType));
            default:
                return new ReportQueryDialogSPYHKTJ(this);
        }
    }

    @Override
    public void showReport(List<JsonObject> rows) {
        // Rows are replaced rather than appended, so mRows and the adapter stay aligned by
        // position.
        mRows.clear();
        mRows.addAll(rows);
        mAdapter.clear();
        mAdapter.addAll(rowTexts(rows));
        if (rows.isEmpty()) {
            ToastUtil.showToast("暂无数据");
        }
    }

    @Override
    public void showReportDetail(List<JsonObject> rows) {
        // An empty detail result shows only a toast, and no dialog opens.
        if (rows.isEmpty()) {
            ToastUtil.showToast("暂无数据");
            return;
        }
        // Each detail row becomes one item of the alert list, in the order it was returned.
        new AlertDialog.Builder(this)
                .setTitle("明细")
                .setItems(rowTexts(rows).toArray(new String[0]), null)
                .setPositiveButton("关闭", null)
                .show();
    }

    /**
     * 每行一段文字：每个字段一行 "字段：值"
     */
    private static List<String> rowTexts(List<JsonObject> rows) {
        List<String> texts = new ArrayList<>();
        for (JsonObject row : rows) {
            StringBuilder text = new StringBuilder();
            // Fields appear in the JsonObject's own entry order.
            for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                // A newline goes only between fields, so no text ends with a line break, and a row
                // with no fields gives an empty string.
                if (text.length() > 0) {
                    text.append('\n');
                }
                JsonElement value = field.getValue();
                // Primitives print without quotes, JSON null prints as an empty value, and nested
                // arrays or objects print as JSON text. For example, {"a":1,"b":null} gives "a：1"
                // and "b：" on two lines.
                text.append(field.getKey()).append("：").append(value.isJsonPrimitive() ? value.getAsString() : value.isJsonNull() ? "" : value.toString());
            }
            texts.add(text.toString());
        }
        return texts;
    }
}
