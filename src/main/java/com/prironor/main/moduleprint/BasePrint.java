/*
 * Base for print engines that take a list of print settings and run one pool task per entry.
 * startPrint checks that a Bluetooth or Wi-Fi printer is enabled, then submits each entry to the
 * shared ThreadPoolManager, where a subclass's performPrint does the printing. addPrintRecord
 * builds a print record and sends it through PrintTemplatePresenter.
 */
package com.prironor.main.moduleprint;

import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.moduleprint.entity.bean.PrintBean;
import com.prironor.main.moduleprint.entity.bean.PrintConfig;
import com.prironor.main.moduleprint.entity.param.BatchAddPrintRecordParam;
import com.prironor.main.moduleprint.presenter.PrintTemplatePresenter;
import com.prironor.main.moduleprint.printpooler.core.IPrint;
import com.prironor.main.moduleprint.utils.ThreadPoolManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * 打印引擎(老版本)：每个打印参数一个打印任务，子类自行打开打印机并打印
 */
public abstract class BasePrint implements IPrint {

    private final List<PrintBean> mList;

    public BasePrint(List<PrintBean> list) {
        mList = list;
    }

    @Override
    public void startPrint() {
        // With both flags off nothing is submitted and only the toast appears.
        if (!(PrintConfig.IS_BLUE_ENABLE || PrintConfig.IS_WIFI_ENABLE)) {
            ToastUtil.showToast("请启用蓝牙或WIFI打印机");
            return;
        }
        for (PrintBean printBean : mList) {
            ThreadPoolManager.getInstance().submit(() -> {
                try {
                    performPrint(printBean);
                } catch (Exception e) {
                    // Each task catches its own failure, reports it through CrashReport and shows
                    // the message, so one failed entry does not stop the other tasks.
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                    ToastUtil.showToast("打印失败" + e.getMessage());
                }
                return printBean;
            });
        }
    }

    protected abstract void performPrint(PrintBean printBean) throws Exception;

    /**
     * 添加打印记录
     *
     * @param printBean       打印参数
     * @param orderBarNoList 打印的标签，打印单据时为null
     */
    protected void addPrintRecord(PrintBean printBean, List<String> orderBarNoList) {
        BatchAddPrintRecordParam param = new BatchAddPrintRecordParam();
        // A null list means a document print: the union flags follow the print flags, and any of
        // the three delivery flags marks the take union. Otherwise only the label ids are
        // recorded.
        if (orderBarNoList == null) {
            if (printBean.isPrintCustomer()) {
                param.setCustomerUnion("print");
            }
            if (printBean.isPrintSutb()) {
                param.setStubCouplet("print");
            }
            if (printBean.isPrintDelivery() || printBean.isPrintDeliverySutb() || printBean.isPrintDispath()) {
                param.setTakeUnion("print");
            }
        } else {
            param.setTagIds(CommonUtil.list2String(orderBarNoList));
        }
        // Reprint goes as 1 or 0. The order id and number come from the order data, so
        // getOrderPrintBean must be set before this call.
        param.setReprint(printBean.isReprint() ? "1" : "0");
        param.setPrintRefId(printBean.getOrderPrintBean().getOrderId());
        param.setPrintRefNo(printBean.getOrderPrintBean().getOrderNo());
        new PrintTemplatePresenter().batchAddPrintRecord(param);
    }
}
