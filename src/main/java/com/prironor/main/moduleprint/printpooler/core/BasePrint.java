/*
 * Runs a print job for a list of PrintBean items. The constructor looks up the configured order
 * and label printer names, and startPrint picks a printer driver for each name. print, printOrder
 * or printLabel then submit one task per matching item to a shared thread pool. Each task
 * initialises and opens its printer, runs one of the abstract perform methods with a
 * BluePrintContent over that printer, and closes it. The printer fields are written on the calling
 * thread before any task is submitted, and the tasks read them later. Subclasses call
 * addPrintRecord after printing to report what came out.
 */
package com.prironor.main.moduleprint.printpooler.core;

import android.text.TextUtils;

import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.moduleprint.entity.bean.PrintBean;
import com.prironor.main.moduleprint.entity.bean.PrintConfig;
import com.prironor.main.moduleprint.entity.param.BatchAddPrintRecordParam;
import com.prironor.main.moduleprint.presenter.PrintTemplatePresenter;
import com.prironor.main.moduleprint.printpooler.printer.HD100Printer;
import com.prironor.main.moduleprint.printpooler.printer.HMToJBCpcPrinter;
import com.prironor.main.moduleprint.printpooler.printer.JLP351Printer;
import com.prironor.main.moduleprint.printpooler.printer.LPK130Printer;
import com.prironor.main.moduleprint.printpooler.printer.TSCPrinter;
import com.prironor.main.moduleprint.printpooler.printer.XT413Printer;
import com.prironor.main.moduleprint.printpooler.printer.XT423Printer;
import com.prironor.main.moduleprint.utils.BluePrintUtil;
import com.prironor.main.moduleprint.utils.ThreadPoolManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class BasePrint implements IPrint{

    protected final String TAG = BasePrint.class.getName();
    /**
     * The same list is scanned by print, printOrder and printLabel, and each submits only the
     * items whose flags match its kind.
     */
    private List<PrintBean> mList;
    /**
     * Set only on the shared-printer path of startPrint, before print submits the tasks that read
     * it.
     */
    private IPrinter mPrinter;
    /**
     * mOrderPrinter and mLabelPrinter are set only on the split path, and all tasks of one kind
     * share the same printer instance.
     */
    private IPrinter mOrderPrinter;
    private IPrinter mLabelPrinter;
    /**
     * Read once in the constructor. Either name may be null or empty when no printer is configured
     * for that role, which startPrint checks.
     */
    private String mPrintNameOrder;
    private String mPrintNameLabel;


    public BasePrint(List<PrintBean> list){
        this.mList = list;
        // The names are fixed at construction, so a printer configured later is not picked up by
        // this instance.
        Map<String, String> addresMap = BluePrintUtil.getAddressMap();
        mPrintNameOrder = addresMap.get(PrintConfig.ADDRESS_ORDER);
        mPrintNameLabel = addresMap.get(PrintConfig.ADDRESS_LABEL);
    }


    @Override
    public void startPrint(){
        if (!(PrintConfig.IS_BLUE_ENABLE || PrintConfig.IS_WIFI_ENABLE)) {
            ToastUtil.showToast("请启用蓝牙或WIFI打印机");
            return;
        }

        // Only both names empty stops the job. With one empty name, the split path prints only the
        // other role.
        if(TextUtils.isEmpty(mPrintNameOrder) && TextUtils.isEmpty(mPrintNameLabel)){
            ToastUtil.showToast("未获取到打印机名称，请重新打印!");
            return;
        }

        //是否可以用同一个打印机打印运单或标签
        if (CommonUtil.judgmentTxtValue(PrintConfig.ADDRESS_ORDER).equals(PrintConfig.ADDRESS_LABEL)) {
            // When the comparison above holds, one printer built from the order name prints every
            // flagged item through print(). If no driver matches that name, nothing is printed.
            mPrinter = initPrinter(mPrintNameOrder,false);
            if(mPrinter == null) {return;}
            print();
        }else {
            // Order tasks are built and submitted before the label printer is created. A missing
            // order driver does not stop label printing, because only the label branch returns on
            // null.
            if (!TextUtils.isEmpty(mPrintNameOrder)) {
                mOrderPrinter = initPrinter(mPrintNameOrder,false);
                if(mOrderPrinter != null) {printOrder();}
            }

            if (!TextUtils.isEmpty(mPrintNameLabel)) {
                mLabelPrinter = initPrinter(mPrintNameLabel,true);
                if(mLabelPrinter == null) {return;}
                printLabel();
            }

        }
    }

    public void print(){
        // Even on the shared path, readiness is checked against the order address, the same
        // address PrintTask opens.
        if(!BluePrintUtil.checkPrinter(PrintConfig.ADDRESS_ORDER)) {
            return;
        }

        for(PrintBean printBean : mList){
            // These ten flags are the union of those checked by printOrder and printLabel. Items
            // with none of them set are skipped.
            if(printBean.isPrintCustomer() || printBean.isPrintSutb() || printBean.isPrintDelivery() || printBean.isPrintDeliverySutb() || printBean.isPrintDispath()
                    || printBean.isPrintLabel() || printBean.isPrintHdLabel() || printBean.isPrintVoyage() || printBean.isPrintVoyageDtl() || printBean.isPrintTransportLabel()){
                // Tasks run on pool threads, so startPrint returns before printing finishes, and
                // failures surface only through the task's toast.
                ThreadPoolManager.getInstance().submit(new PrintTask(printBean));
            }
        }
    }

    public void printLabel(){
        if(!BluePrintUtil.checkPrinter(PrintConfig.ADDRESS_LABEL)) {
            return;
        }

        for(PrintBean printBean : mList){
            // Voyage items go to the label printer, while voyage detail goes to the order printer.
            if(printBean.isPrintLabel() || printBean.isPrintHdLabel() || printBean.isPrintTransportLabel() || printBean.isPrintVoyage()){
                ThreadPoolManager.getInstance().submit(new PrintLabelTask(printBean));
            }
        }
    }

    public void printOrder() {
        if(!BluePrintUtil.checkPrinter(PrintConfig.ADDRESS_ORDER)) {
            return;
        }

        for(PrintBean printBean : mList){
            if(printBean.isPrintCustomer() || printBean.isPrintSutb() || printBean.isPrintDelivery() || printBean.isPrintDeliverySutb() || printBean.isPrintDispath()
                    || printBean.isPrintVoyageDtl()){
                ThreadPoolManager.getInstance().submit(new PrintOrderTask(printBean));
            }
        }
    }

    /**
     * Task for the shared-printer path. It returns the bean it was given whether or not printing
     * succeeded.
     */
    private class PrintTask implements Callable<PrintBean> {

        private PrintBean printBean;

        PrintTask(PrintBean printBean){
            this.printBean = printBean;
        }

        @Override
        public PrintBean call() {
            try{
                mPrinter.initPrinter();
                // If opening fails, nothing is printed and no message is shown. closePrinter runs
                // after performPrint, also when it throws.
                if (mPrinter.openPrinter(PrintConfig.ADDRESS_ORDER)) {
                    try {
                        performPrint(printBean, new BluePrintContent(mPrinter));
                    } finally {
                        mPrinter.closePrinter(PrintConfig.ADDRESS_ORDER);
                    }
                }
            }catch (Exception e){
                // Exceptions from init, open, printing or close are logged, reported through
                // CrashReport, and shown as a toast with the exception message. They never
                // propagate to the pool.
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                ToastUtil.showToast("打印失败" + e.getMessage());
            }
            return printBean;
        }
    }

    /**
     * Same sequence as PrintTask, but on mOrderPrinter with ADDRESS_ORDER and calling
     * performPrintOrder.
     */
    private class PrintOrderTask implements Callable<PrintBean> {

        private PrintBean printBean;

        PrintOrderTask(PrintBean printBean){
            this.printBean = printBean;
        }

        @Override
        public PrintBean call() {
            try{
                mOrderPrinter.initPrinter();
                if (mOrderPrinter.openPrinter(PrintConfig.ADDRESS_ORDER)) {
                    try {
                        performPrintOrder(printBean, new BluePrintContent(mOrderPrinter));
                    } finally {
                        mOrderPrinter.closePrinter(PrintConfig.ADDRESS_ORDER);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                ToastUtil.showToast("打印失败" + e.getMessage());
            }
            return printBean;
        }
    }

    /**
     * Same sequence on mLabelPrinter with ADDRESS_LABEL, calling performPrintLabel.
     */
    private class PrintLabelTask implements Callable<PrintBean> {

        private PrintBean printBean;

        PrintLabelTask(PrintBean printBean){
            this.printBean = printBean;
        }

        @Override
        public PrintBean call() {
            try{
                mLabelPrinter.initPrinter();
                if (mLabelPrinter.openPrinter(PrintConfig.ADDRESS_LABEL)) {
                    try {
                        performPrintLabel(printBean, new BluePrintContent(mLabelPrinter));
                    } finally {
                        mLabelPrinter.closePrinter(PrintConfig.ADDRESS_LABEL);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                ToastUtil.showToast("打印失败" + e.getMessage());
            }
            return printBean;
        }
    }

    /**
     * Called on a pool thread with the printer already opened. The content writes to that printer,
     * and any exception is caught by the calling task.
     */
    protected abstract void performPrint(PrintBean printBean, BluePrintContent content) throws Exception;

    protected abstract void performPrintOrder(PrintBean printBean, BluePrintContent content) throws Exception;

    protected abstract void performPrintLabel(PrintBean printBean, BluePrintContent content) throws Exception;

    /**
     * 添加打印记录
     * @param printBean 打印参数封装类
     * @param orderBarNoQueue 需要打印的标签列表
     */
    protected void addPrintRecord(PrintBean printBean, List<String> orderBarNoQueue){
        // Voyage and voyage-detail prints are never recorded.
        if(printBean.isPrintVoyageDtl() || printBean.isPrintVoyage()) {
            return;
        }
        BatchAddPrintRecordParam batchPrintRecordParam = new BatchAddPrintRecordParam();
        // A null queue marks an order print, so each printed copy is flagged "print". For example,
        // Dispath alone sets only takeUnion. A label print passes its printed bar numbers instead,
        // and these flags stay unset.
        if(orderBarNoQueue == null) {
            if (printBean.isPrintCustomer()) {
                batchPrintRecordParam.setCustomerUnion("print");
            }
            if (printBean.isPrintSutb()) {
                batchPrintRecordParam.setStubCouplet("print");
            }
            if (printBean.isPrintDelivery() || printBean.isPrintDeliverySutb() || printBean.isPrintDispath()) {
                batchPrintRecordParam.setTakeUnion("print");
            }
        }
        // Tag ids are set only for ordinary labels. A record is still sent when the queue is
        // empty.
        if (printBean.isPrintLabel() && orderBarNoQueue != null) {
            batchPrintRecordParam.setTagIds(CommonUtil.list2String(orderBarNoQueue));
        }
        batchPrintRecordParam.setReprint(printBean.isReprint() ? "1" : "0");
        // Every recorded item needs a non-null getOrderPrintBean, or this line throws inside the
        // task.
        batchPrintRecordParam.setPrintRefId(printBean.getOrderPrintBean().getOrderId());
        batchPrintRecordParam.setPrintRefNo(printBean.getOrderPrintBean().getOrderNo());

        // Runs on the pool thread that printed, with one request per call.
        new PrintTemplatePresenter().batchAddPrintRecord(batchPrintRecordParam);
    }

    private IPrinter initPrinter(String printName,boolean isLabel) {
        IPrinter printer = null;
        // Drivers are chosen by substring of the name, tested in this order, and the first match
        // wins. A name containing both "HM" and "HD100" gets HMToJBCpcPrinter. LPK130Printer
        // receives the inverse of isLabel, so it gets true for the order printer.
        if(!TextUtils.isEmpty(printName)){
            if(printName.contains("XT413")){
                printer = new XT413Printer();
            }else if(printName.contains("XT423") || printName.contains("CS3")  || printName.contains("HDT") || printName.contains("CC3")
                    || printName.contains("CMM3") || printName.contains("XT453") || printName.contains("Buyer")){
                printer = new XT423Printer();
            }else if(printName.contains("HM") || printName.contains("BMAU")){
                printer = new HMToJBCpcPrinter();
            }else if(printName.contains("HD100") || printName.contains("XD100")){
                printer = new HD100Printer();
            }else if(printName.contains("BT-SPP") || printName.contains("BTSPP") || printName.contains("RF")){
                printer = new TSCPrinter();
            }else if(printName.contains("JLP352") || printName.contains("JCP351")){
                printer = new JLP351Printer();
            }else if(printName.contains("LPK") || printName.contains("RWB")){
                printer = new LPK130Printer(!isLabel);
            }else{
                // An unrecognised name is shown as a toast, followed by the choose-a-printer toast
                // below. An empty name shows only the latter.
                ToastUtil.showToast(printName);
            }
        }
        if(printer == null) {
            ToastUtil.showToast("请选择" + (isLabel ? "标签" : "运单") + "蓝牙或者WIFI打印机");
        }
        return printer;
    }
}
