/*
 * Drives a print job over a list of PrintBean entries. The constructor reads the paper and label
 * printer names and works out, from the stored template paper settings, whether any selected note
 * type goes to "paper" or to "lable" stock. startPrint then picks a driver by printer name, either
 * one shared printer or separate paper and label printers, and submits one Callable per bean to
 * ThreadPoolManager. Each task opens its printer, stores a SuperBluePrintContent over it in a
 * field shared by the whole instance, calls the subclass's performPrint with printType 0, 1 or 2,
 * and closes the printer. Subclasses fetch that content through obtBluePrintContent and report
 * finished prints through addPrintRecord.
 */
package com.prironor.main.moduleprint.printpooler.core;

import android.text.TextUtils;

import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.FastJsonUtils;
import com.prironor.main.core.util.X;
import com.prironor.main.core.util.log.LogUtils;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.cache.PrintTemplatePaperSp;
import com.prironor.main.moduleprint.entity.bean.PrintBean;
import com.prironor.main.moduleprint.entity.bean.PrintConfig;
import com.prironor.main.moduleprint.entity.param.BatchAddPrintRecordParam;
import com.prironor.main.moduleprint.presenter.PrintTemplatePresenter;
import com.prironor.main.moduleprint.printpooler.printer.HD100Printer;
import com.prironor.main.moduleprint.printpooler.printer.HMToJBCpcPrinter;
import com.prironor.main.moduleprint.printpooler.printer.JLP351Printer;
import com.prironor.main.moduleprint.printpooler.printer.LPK130Printer;
import com.prironor.main.moduleprint.printpooler.printer.TSCPrinter;
import com.prironor.main.moduleprint.printpooler.printer.XPPrinter;
import com.prironor.main.moduleprint.printpooler.printer.XT413Printer;
import com.prironor.main.moduleprint.printpooler.printer.XT423Printer;
import com.prironor.main.moduleprint.template.entity.TemplatePaper;
import com.prironor.main.moduleprint.utils.BluePrintUtil;
import com.prironor.main.moduleprint.utils.ThreadPoolManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import net.posprinter.posprinterface.TaskCallback;

public abstract class SuperBasePrint implements IPrint {

    protected final String TAG = SuperBasePrint.class.getName();
    /**
     * 待打印列表
     */
    private final List<PrintBean> mList;
    /**
     * 运单打印机
     */
    private IPrinter mOrderPrinter;
    /**
     * 标签打印机
     */
    private IPrinter mLabelPrinter;
    /**
     * 同类型打印机
     */
    private IPrinter mPrinter;

    /**
     * 运单打印机名称
     */
    private final String mPrintNamePaper;
    /**
     * 标签打印机名称
     */
    private final String mPrintNameLabel;
    /**
     * 打印机的配置信息
     * Key = 单据编码
     * Value = 打印机类型
     */
    private Map<String, String> mPaperMap;
    /**
     * 运单打印内容
     */
    private SuperBluePrintContent mPaperPrintContent;
    /**
     * 标签打印内容
     */
    private SuperBluePrintContent mLabelPrintContent;
    /**
     * 是否有纸打印
     */
    private boolean havePaperPrint;
    /**
     * 是否有标签打印
     */
    private boolean haveLabelPrint;

    /**
     * Both printer names are read once here and kept in final fields, so later changes to the
     * address map do not reach this instance; initPrinterConfigInfo runs last because it walks
     * mList.
     */
    public SuperBasePrint(List<PrintBean> list) {
        mList = list;
        Map<String, String> addressMap = BluePrintUtil.getAddressMap();
        mPrintNamePaper = addressMap.get(PrintConfig.ADDRESS_ORDER);
        mPrintNameLabel = addressMap.get(PrintConfig.ADDRESS_LABEL);
        if (!TextUtils.isEmpty(mPrintNamePaper) && !TextUtils.isEmpty(mPrintNameLabel)) {
            // The Bluetooth port is connected here only when both names are set and one of them
            // contains "Printer" without "Printer_", to that printer (the paper one when both do).
            // The outcome is kept in PrintConfig.ISCONNECT.
            boolean paperIsPos = mPrintNamePaper.contains("Printer") && !mPrintNamePaper.contains("Printer_");
            if (paperIsPos
                    || (mPrintNameLabel.contains("Printer")) && !mPrintNameLabel.contains("Printer_")) {
                BaseActivity.binder.ConnectBtPort(paperIsPos ? PrintConfig.ADDRESS_ORDER : PrintConfig.ADDRESS_LABEL, new TaskCallback() {
                    @Override
                    public void OnSucceed() {
                        PrintConfig.ISCONNECT = true;
                    }

                    @Override
                    public void OnFailed() {
                        PrintConfig.ISCONNECT = false;
                    }
                });
            }
        }
        initPrinterConfigInfo();
    }

    /**
     * 遍历待打印数据列表，若有标签数据则执行标签打印，以此执行完
     */
    @Override
    public void startPrint() {
        // Both are global switches in PrintConfig; with neither set, nothing is submitted and the
        // user only sees a toast.
        if (!(PrintConfig.IS_BLUE_ENABLE || PrintConfig.IS_WIFI_ENABLE)) {
            ToastUtil.showToast("请启用蓝牙或WIFI打印机");
            return;
        }
        // This stops only when both names are empty; a single missing name is reported later, in
        // the branch that needs it.
        if (TextUtils.isEmpty(mPrintNamePaper) && TextUtils.isEmpty(mPrintNameLabel)) {
            ToastUtil.showToast("未获取到打印机名称，请重新打印!");
            return;
        }
        /*运单与标签为同一台打印机*/
        if (CommonUtil.judgmentTxtValue(PrintConfig.ADDRESS_ORDER).equals(PrintConfig.ADDRESS_LABEL)) {
            // In this path one driver, chosen from the paper printer name, serves every bean, and
            // print() submits PrintTask with printType 0, which lets every enabled template
            // through.
            mPrinter = initPrinter(mPrintNamePaper, false);
            if (mPrinter == null) {
                return;
            }
            print();
            return;
        }
        /*单据打印机*/
        if (havePaperPrint) {
            // An empty paper name only raises a toast and falls through, so label printing below
            // still runs; the label branch instead returns.
            if (TextUtils.isEmpty(mPrintNamePaper)) {
                ToastUtil.showToast("请设置票据打印机！");
            } else {
                mOrderPrinter = initPrinter(mPrintNamePaper, false);
                if (mOrderPrinter != null) {
                    printPaper();
                }
            }
        }
        /*标签打印机*/
        if (haveLabelPrint) {
            if (TextUtils.isEmpty(mPrintNameLabel)) {
                ToastUtil.showToast("请设置标签打印机！");
                return;
            }
            // isLabel true makes initPrinter pass false to LPK130Printer and name the label
            // printer in its error toast.
            mLabelPrinter = initPrinter(mPrintNameLabel, true);
            if (mLabelPrinter == null) {
                return;
            }
            printLabel();
        }
    }

    public void print() {
        // The shared-printer path checks only PrintConfig.ADDRESS_ORDER, which is also the address
        // PrintTask opens.
        if (!BluePrintUtil.checkPrinter(PrintConfig.ADDRESS_ORDER)) {
            return;
        }
        for (PrintBean bean : mList) {
            LogUtils.e("准备打印");
            // Both flags are fixed at construction, so this test gives the same answer for every
            // bean; with neither set, no task is queued. Nothing is kept from submit, so failures
            // surface only through the toasts inside the tasks.
            if (havePaperPrint || haveLabelPrint) {
                LogUtils.e("开始打印");
                ThreadPoolManager.getInstance().submit(new PrintTask(bean));
            }
        }
    }

    /**
     * Queues one PrintLabelTask per bean, each run with printType 2 on the label printer built in
     * startPrint.
     */
    public void printLabel() {
        if (!BluePrintUtil.checkPrinter(PrintConfig.ADDRESS_LABEL)) {
            return;
        }
        for (PrintBean bean : mList) {
            if (haveLabelPrint) {
                ThreadPoolManager.getInstance().submit(new PrintLabelTask(bean));
            }
        }
    }

    /**
     * Queues one PrintPaperTask per bean, each run with printType 1 on the order printer built in
     * startPrint.
     */
    public void printPaper() {
        if (!BluePrintUtil.checkPrinter(PrintConfig.ADDRESS_ORDER)) {
            return;
        }
        for (PrintBean bean : mList) {
            if (havePaperPrint) {
                ThreadPoolManager.getInstance().submit(new PrintPaperTask(bean));
            }
        }
    }

    /**
     * 添加打印记录
     *
     * @param printBean 打印数据
     */
    protected void addPrintRecord(PrintBean printBean, List<String> barNoList) {
        // 航次及航次明细不添加打印记录
        if (printBean.isPrintVoyageDtl() || printBean.isPrintVoyage()) {
            return;
        }
        // When barNoList is null (the paper path), a record is sent only if at least one of the
        // customer, stub or take-union flags is set. A non-null list, even an empty one, always
        // produces a record.
        BatchAddPrintRecordParam param = new BatchAddPrintRecordParam();
        boolean havePrint = false;
        if (barNoList == null) {
            if (printBean.isPrintCustomer()) {
                param.setCustomerUnion("print");
                havePrint = true;
            }
            if (printBean.isPrintSutb()) {
                param.setStubCouplet("print");
                havePrint = true;
            }
            // Delivery, delivery stub and dispatch all set the same take-union field.
            if (printBean.isPrintDelivery() || printBean.isPrintDeliverySutb() || printBean.isPrintDispath()) {
                param.setTakeUnion("print");
                havePrint = true;
            }
            if (!havePrint) {
                return;
            }
        }
        /*保存标签tagId*/
        if (printBean.isPrintLabel() && barNoList != null) {
            // Tag ids are stored only when the bean has label printing on; a list without that
            // flag gives a record with no tag ids.
            param.setTagIds(CommonUtil.list2String(barNoList));
        }
        param.setReprint(printBean.isReprint() ? "1" : "0");
        param.setPrintRefId(printBean.getOrderPrintBean().getOrderId());
        param.setPrintRefNo(printBean.getOrderPrintBean().getOrderNo());
        // A new presenter is created for each call that passes the checks above, so one bean can
        // send a record from both the paper and the label path.
        new PrintTemplatePresenter().batchAddPrintRecord(param);

    }

    /**
     * 初始化打印机
     */
    private IPrinter initPrinter(String portName, boolean isLabel) {
        /*打印设置*/
        IPrinter printer = null;
        // Substrings are tested in order and the first match wins. For example, a name
        // "HM_Printer" gets HMToJBCpcPrinter rather than XPPrinter, and "HDT" is taken by the
        // XT423 branch before the HD100 test is reached.
        if (!TextUtils.isEmpty(portName)) {
            if (portName.contains("XT413")) {
                printer = new XT413Printer();
            } else if (portName.contains("XT423") || portName.contains("CS3")
                    || portName.contains("HDT") || portName.contains("CC3") || portName.contains("CMM3")
                    || portName.contains("XT453") || portName.contains("Buyer")) {
                printer = new XT423Printer();
            } else if (portName.contains("HM") || portName.contains("BMAU")) {
                printer = new HMToJBCpcPrinter();
            } else if (portName.contains("HD100") || portName.contains("XD100")) {
                printer = new HD100Printer();
            } else if (portName.contains("BT-SPP") || portName.contains("BTSPP") || portName.contains("RF")) {
                printer = new TSCPrinter();
            } else if (portName.contains("JLP352") || portName.contains("JCP351")) {
                printer = new JLP351Printer();
            } else if (portName.contains("LPK") || portName.contains("RWB")) {
                // The flag is true when this driver serves paper and false when it serves labels.
                printer = new LPK130Printer(!isLabel);
            } else if (portName.contains("Printer")) {
                printer = new XPPrinter();
            } else {
                // An unmatched name is shown as a toast, and because printer stays null the
                // generic prompt below follows it.
                ToastUtil.showToast(portName);
            }
        }
        // This is also reached for an empty name; every caller stops when it gets null.
        if (printer == null) {
            ToastUtil.showToast("请选择" + (isLabel ? "标签" : "运单") + "蓝牙或者WIFI打印机");
        }
        return printer;
    }


    /**
     * 根据是否启用判断打印机的配置
     */
    private void initPrinterConfigInfo() {
        // The stored template list maps each note type to its paper type; a note type listed twice
        // keeps its last entry.
        List<TemplatePaper> papers = FastJsonUtils.parseToList(PrintTemplatePaperSp.getInstance().getTemplatePaper(X.app()), TemplatePaper.class);
        mPaperMap = new HashMap<>();
        for (TemplatePaper paper : papers) {
            LogUtils.e(paper.getNoteType(), paper.getPaperType());
            mPaperMap.put(paper.getNoteType(), paper.getPaperType());
        }
        Set<String> set = new HashSet<>();
        // For every flag set on any bean, the paper type of its note type is collected; delivery
        // and dispatch share "11006". A note type with no entry adds null, which matches neither
        // value tested below.
        for (PrintBean bean : mList) {
            if (bean.isPrintCustomer()) {
                set.add(mPaperMap.get("11003"));
            }
            if (bean.isPrintSutb()) {
                set.add(mPaperMap.get("11004"));
            }
            if (bean.isPrintDelivery()) {
                set.add(mPaperMap.get("11006"));
            }
            if (bean.isPrintDeliverySutb()) {
                set.add(mPaperMap.get("11007"));
            }
            if (bean.isPrintDispath()) {
                set.add(mPaperMap.get("11006"));
            }
            if (bean.isPrintLabel()) {
                set.add(mPaperMap.get("11002"));
            }
            if (bean.isPrintHdLabel()) {
                set.add(mPaperMap.get("11008"));
            }
            if (bean.isPrintVoyage()) {
                set.add(mPaperMap.get("11010"));
            }
            if (bean.isPrintVoyageDtl()) {
                set.add(mPaperMap.get("11005"));
            }
            if (bean.isPrintTransportLabel()) {
                set.add(mPaperMap.get("11009"));
            }
        }
        // Example: one bean with only the label flag, and "11002" mapped to "lable", gives
        // haveLabelPrint true and havePaperPrint false, so outside the shared-printer path only
        // the label printer is used.
        haveLabelPrint = set.contains("lable");
        havePaperPrint = set.contains("paper");
    }

    /**
     * 根据单据类型，获取蓝牙打印内容
     */
    public SuperBluePrintContent obtBluePrintContent(String noteType) {
        // Any note type not mapped to "paper", including an unmapped one, gets the label content.
        // In the shared-printer path both fields hold the same object, so the choice makes no
        // difference there.
        String paperType = mPaperMap.get(noteType);
        return "paper".equals(paperType) ? mPaperPrintContent : mLabelPrintContent;
    }

    /**
     * Returns the stored paper type, or null when the note type has no template entry.
     */
    public String getPaper(String noteType) {
        return mPaperMap.get(noteType);
    }

    /**
     * 子类具体的打印实现，build打印内容
     */
    protected abstract void performPrint(PrintBean printBean, int printType) throws Exception;

    /**
     * Task for the shared-printer path; it replaces both content fields before performPrint reads
     * them through obtBluePrintContent.
     */
    private class PrintTask implements Callable<PrintBean> {
        private PrintBean printBean;

        PrintTask(PrintBean printBean) {
            this.printBean = printBean;
        }

        @Override
        public PrintBean call() {
            try {
                /*初始化打印机*/
                mPrinter.initPrinter();
                // If openPrinter returns false, the bean is skipped silently and nothing is
                // closed.
                if (mPrinter.openPrinter(PrintConfig.ADDRESS_ORDER)) {
                    mPaperPrintContent = new SuperBluePrintContent(mPrinter);
                    // Pointing the label content at the same object lets obtBluePrintContent
                    // return usable content for label note types in this path.
                    mLabelPrintContent = mPaperPrintContent;
                    // The printer is closed only after a successful open, also when printing throws.
                    try {
                        performPrint(printBean, 0);
                    } finally {
                        mPrinter.closePrinter(PrintConfig.ADDRESS_ORDER);
                    }
                }
            } catch (Exception e) {
                // Any failure, including one from initPrinter or openPrinter, is printed, reported
                // to Bugly and shown as a toast. The bean is still returned, so the task never
                // completes exceptionally.
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                ToastUtil.showToast("打印失败" + e.getMessage());
            }
            return printBean;
        }
    }

    /**
     * 标签打印类
     */
    private class PrintLabelTask implements Callable<PrintBean> {
        private PrintBean printBean;

        PrintLabelTask(PrintBean printBean) {
            this.printBean = printBean;
        }

        @Override
        public PrintBean call() {
            try {
                /*初始化打印机*/
                mLabelPrinter.initPrinter();
                if (mLabelPrinter.openPrinter(PrintConfig.ADDRESS_LABEL)) {
                    mLabelPrintContent = new SuperBluePrintContent(mLabelPrinter);
                    try {
                        performPrint(printBean, 2);
                    } finally {
                        mLabelPrinter.closePrinter(PrintConfig.ADDRESS_LABEL);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                ToastUtil.showToast("打印失败" + e.getMessage());
            }
            return printBean;
        }
    }

    /**
     * 单据打印类
     */
    private class PrintPaperTask implements Callable<PrintBean> {
        private PrintBean printBean;

        PrintPaperTask(PrintBean printBean) {
            this.printBean = printBean;
        }

        @Override
        public PrintBean call() {
            try {
                /*初始化打印机*/
                mOrderPrinter.initPrinter();
                if (mOrderPrinter.openPrinter(PrintConfig.ADDRESS_ORDER)) {
                    mPaperPrintContent = new SuperBluePrintContent(mOrderPrinter);
                    try {
                        performPrint(printBean, 1);
                    } finally {
                        mOrderPrinter.closePrinter(PrintConfig.ADDRESS_ORDER);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                ToastUtil.showToast("打印失败" + e.getMessage());
            }
            return printBean;
        }
    }

}
