/*
 * Fills the three BasePrint hooks for Bluetooth printing. Order copies and voyage detail are sent
 * as map-driven templates, labels are printed one per barcode index, and order prints and ordinary
 * labels are then reported with addPrintRecord. On the shared-printer path, performPrint reaches
 * both order and label output through one content object.
 */
package com.prironor.main.moduleprint.printpooler.core;

import com.prironor.main.core.util.log.LogUtils;
import com.prironor.main.modulebase.entity.dicts.BarcodeType;
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean;
import com.prironor.main.moduleprint.entity.bean.PrintBean;
import com.prironor.main.moduleprint.entity.bean.TransportHdrPrintBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BluePrint extends BasePrint {

    public BluePrint(List<PrintBean> list) {
        super(list);
    }

    @Override
    protected void performPrint(PrintBean printBean, BluePrintContent content) throws Exception {
        // Both calls use the same content and printer, so an item's order copies come out before
        // its labels.
        if(printBean.isPrintCustomer() || printBean.isPrintSutb() || printBean.isPrintDelivery() || printBean.isPrintDeliverySutb() || printBean.isPrintDispath() || printBean.isPrintVoyageDtl()){
            performPrintOrder(printBean, content);
        }
        if(printBean.isPrintLabel() || printBean.isPrintHdLabel() || printBean.isPrintTransportLabel() || printBean.isPrintVoyage()){
            performPrintLabel(printBean, content);
        }
    }

    @Override
    protected void performPrintOrder(PrintBean printBean, BluePrintContent content) throws Exception {
        LogUtils.e("TAG", "打印运单");
        if (printBean.isPrintCustomer()) {
            content.new PrintOrderCustomer().print(printBean.getPrintMap());
        }
        if (printBean.isPrintSutb()) {
            content.new PrintOrderSub().print(printBean.getPrintMap());
        }
        // Dispath prints both the delivery copy and its stub. Delivery together with Dispath still
        // prints the delivery copy only once.
        if (printBean.isPrintDelivery() || printBean.isPrintDispath()) {
            content.new PrintOrderDelivery().print(printBean.getPrintMap());
        }
        if (printBean.isPrintDeliverySutb() || printBean.isPrintDispath()) {
            content.new PrintOrderDeliveryStu().print(printBean.getPrintMap());
        }
        if (printBean.isPrintVoyageDtl()) {
            content.new PrintVoyageDtl().print(printBean.getPrintMap(), printBean.getPrintListMap());
        }
        // Recorded once per call, after all selected copies.
        addPrintRecord(printBean, null);
    }

    @Override
    protected void performPrintLabel(PrintBean printBean, BluePrintContent content) throws Exception {
        // HD labels are printed but never passed to addPrintRecord.
        if(printBean.isPrintHdLabel()){
            content.new PrintHdLabel().print(printBean.getPrintMap());
        }
        if (printBean.isPrintLabel()) {
            IPrintContent<Map<String, String>> printLabel = content.new PrintLabel();
            List<String> list = printBean.getOrderBarNoList();
            List<String> queue = new ArrayList<>();
            OrderPrintBean printOrderInfoBean = printBean.getOrderPrintBean();
            Map<String, String> printMap = printBean.getPrintMap();
            // With an explicit barcode list, indices 1 to itemQty are rebuilt and printed only
            // when they appear in the list. A barcode listed twice prints and is queued twice, and
            // one outside that range prints nothing.
            if(list != null && list.size() != 0) {
                for (int i = 1; i <= printOrderInfoBean.getItemQty(); i++) {
                    // The order bean and printMap are changed in place, so after the loop they
                    // hold the last index's values.
                    printOrderInfoBean.setCurQty(i);
                    printOrderInfoBean.setOrderBarNo(printOrderInfoBean.getOrderNo() + BarcodeType.formatOrderBarNoByIndex(i));
                    printMap.put("curQty", String.valueOf(i));
                    printMap.put("orderBarNo", printOrderInfoBean.getOrderNo() + BarcodeType.formatOrderBarNoByIndex(i));
                    for (String barCode : list) {
                        if (barCode.equals(printOrderInfoBean.getOrderBarNo())) {
                            printLabel.print(printMap);
                            queue.add(printOrderInfoBean.getOrderBarNo());
                        }
                    }
                }
            }else{
                // Without a list, the inclusive range startLabel..endLabel is printed: start 2 and
                // end 4 give labels 2, 3 and 4. A start above the end prints nothing but still
                // records an empty queue.
                for (int i = printBean.getStartLabel(); i <= printBean.getEndLabel(); i++) {
                    printOrderInfoBean.setCurQty(i);
                    printOrderInfoBean.setOrderBarNo(printOrderInfoBean.getOrderNo() + BarcodeType.formatOrderBarNoByIndex(i));
                    printMap.put("curQty", String.valueOf(i));
                    printMap.put("orderBarNo", printOrderInfoBean.getOrderNo() + BarcodeType.formatOrderBarNoByIndex(i));
                    printLabel.print(printMap);
                    queue.add(printOrderInfoBean.getOrderBarNo());
                }
            }
            addPrintRecord(printBean, queue);
        }
        // Transport labels are not passed to addPrintRecord.
        if (printBean.isPrintTransportLabel()) {
            IPrintContent<TransportHdrPrintBean> printTransport = content.new PrintTransportLabel();
            List<TransportHdrPrintBean> transportQueue = printBean.getTransportHdrPrintList();
            for (int i =0;i < transportQueue.size();i++) {
                printTransport.print(transportQueue.get(i));
            }
        }
    }

}
