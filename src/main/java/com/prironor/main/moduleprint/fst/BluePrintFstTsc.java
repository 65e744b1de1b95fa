/*
 * Prints each PrintBean on TSC printers, sending order documents and goods labels to the addresses
 * held in PrintConfig. performPrint opens one port, runs performPrintOrder, switches ports when
 * labels need a different printer, runs the label methods and closes the port in a finally block.
 * Every content class is built on the single tsc field, so it draws through whichever port is open
 * at that moment. Order and goods-label runs are recorded through addPrintRecord from BasePrint.
 */
package com.prironor.main.moduleprint.fst;

import com.prironor.main.modulebase.entity.dicts.BarcodeType;
import com.prironor.main.moduleprint.BasePrint;
import com.prironor.main.moduleprint.IPrintContent;
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean;
import com.prironor.main.moduleprint.entity.bean.PrintBean;
import com.prironor.main.moduleprint.entity.bean.PrintConfig;
import com.prironor.main.moduleprint.entity.bean.TransportHdrPrintBean;
import com.prironor.main.moduleprint.tsc.TSCSDK;
import com.prironor.main.moduleprint.utils.BluePrintUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙打印
 */

public class BluePrintFstTsc extends BasePrint {
    /**
     * One instance is shared by the three perform methods and every content class they create, so
     * only one port is open at a time.
     */
    TSCSDK tsc = new TSCSDK();
    public BluePrintFstTsc(List<PrintBean> printBeanList) {
        super(printBeanList);
    }

    @Override
    protected void performPrint(PrintBean printBean) throws Exception {
        // True when any order document is requested; labels alone leave it false, so the label
        // address is opened directly.
        boolean printOrder = printBean.isPrintCustomer() || printBean.isPrintSutb() || printBean.isPrintDelivery() || printBean.isPrintDeliverySutb() || printBean.isPrintDispath();
        // Opens ADDRESS_ORDER when there are order documents, else ADDRESS_LABEL. Any result other
        // than "1" silently skips this bean, with no print record.
        String result = tsc.openport(printOrder ? PrintConfig.ADDRESS_ORDER : PrintConfig.ADDRESS_LABEL);
        if (!"1".equals(result)){
            return;
        }
        try {
            // Each group also needs checkPrinter on its own address.
            if (printOrder && BluePrintUtil.checkPrinter(PrintConfig.ADDRESS_ORDER)) {
                performPrintOrder(printBean);
            }
            // Labels go to the label printer when it is another one.
            if (printOrder && (printBean.isPrintLabel() || printBean.isPrintTransportLabel())
                    && !PrintConfig.ADDRESS_LABEL.equals(PrintConfig.ADDRESS_ORDER)) {
                // The order port is closed before reopening on the label address; if that open
                // fails, labels are skipped and the finally block still runs.
                tsc.closeport();
                if (!"1".equals(tsc.openport(PrintConfig.ADDRESS_LABEL))) {
                    return;
                }
            }
            if (printBean.isPrintLabel() && BluePrintUtil.checkPrinter(PrintConfig.ADDRESS_LABEL)) {
                performPrintLabel(printBean);
            }
            if (printBean.isPrintTransportLabel() && BluePrintUtil.checkPrinter(PrintConfig.ADDRESS_LABEL)) {
                performPrintTransportLabel(printBean);
            }
        } finally {
            // Runs on every exit after a successful first open, including exceptions thrown by the
            // content classes.
            tsc.closeport();
        }
    }

    /**
     * 按模板打印面单
     */
    private void performPrintOrder(PrintBean printBean) throws Exception {
        BluePrintContentFstTsc bluePrintContentFstTsc = new BluePrintContentFstTsc(tsc);
        // The checks are independent, so delivery and dispatch together still print template 11006
        // once, and dispatch alone also prints the delivery stub when
        // BluePrintUtil.isPrintDeliverySub allows it.
        if (printBean.isPrintCustomer()){
            bluePrintContentFstTsc.new PrintOrderCustomer().print(printBean.getOrderPrintBean());
        }
        if (printBean.isPrintSutb()){
            bluePrintContentFstTsc.new PrintOrderSub().print(printBean.getOrderPrintBean());
        }
        if (printBean.isPrintDelivery() || printBean.isPrintDispath()){
            bluePrintContentFstTsc.new PrintOrderDelivery().print(printBean.getOrderPrintBean());
        }
        if ((printBean.isPrintDeliverySutb()|| printBean.isPrintDispath()) && BluePrintUtil.isPrintDeliverySub()){
            bluePrintContentFstTsc.new PrintOrderDeliveryStu().print(printBean.getOrderPrintBean());
        }

        // Recorded once after all requested documents, with a null label list.
        addPrintRecord(printBean, null);
    }

    /**
     * 标签打印
     */
    private void performPrintLabel(PrintBean printBean) throws Exception {
        BluePrintContentFstTsc bluePrintContentFstTsc =new BluePrintContentFstTsc(tsc);
        IPrintContent printLabelContent = bluePrintContentFstTsc.new PrintLabel();
        List<String> selectOrderBarNoList = printBean.getOrderBarNoList();
        List<String> labelList = new ArrayList<>();
        OrderPrintBean orderPrintBean = printBean.getOrderPrintBean();

        if (selectOrderBarNoList == null || selectOrderBarNoList.size() == 0){
            // Each index sets curQty and a bar number made of the order number plus the formatted
            // index before printing, and that bar number is collected for the record.
            for (int i = printBean.getStartLabel(); i <= printBean.getEndLabel(); i++) {
                // 货物条码序号
                orderPrintBean.setCurQty(i);
                orderPrintBean.setOrderBarNo(orderPrintBean.getOrderNo()+BarcodeType.formatOrderBarNoByIndex(i));
                printLabelContent.print(orderPrintBean);
                labelList.add(orderPrintBean.getOrderBarNo());
            }
        }else {
            // 按选择打印标签
            for (int i = 1; i <= orderPrintBean.getItemQty(); i++) {
                // 货物条码序号
                orderPrintBean.setCurQty(i);
                orderPrintBean.setOrderBarNo(orderPrintBean.getOrderNo()+BarcodeType.formatOrderBarNoByIndex(i));
                // A bar number listed twice prints and is recorded twice, and selected numbers
                // beyond itemQty never match.
                for (String barNo : selectOrderBarNoList){
                    if (barNo.equals(orderPrintBean.getOrderBarNo())){
                        printLabelContent.print(orderPrintBean);
                        labelList.add(orderPrintBean.getOrderBarNo());
                    }
                }
            }
        }
        addPrintRecord(printBean,labelList);
    }

    /**
     * 打印运单标签
     */
    private void performPrintTransportLabel(PrintBean printBean) throws Exception {
        BluePrintContentFstTsc bluePrintContentFstTsc =new BluePrintContentFstTsc(tsc);
        IPrintContent printTransportLabelContent = bluePrintContentFstTsc.new PrintTransportLabel();
        List<TransportHdrPrintBean> transportHdrPrintList = printBean.getTransportHdrPrintList();
        // Each transport header is passed to PrintTransportLabel in list order, and no print
        // record is added for these labels.
        for (int i =0 ; i<transportHdrPrintList.size();i++) {
            printTransportLabelContent.print(transportHdrPrintList.get(i));
        }
    }
}
