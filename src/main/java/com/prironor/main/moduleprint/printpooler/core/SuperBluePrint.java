/*
 * Prints each bean's enabled templates through the content chosen by note type, filtered by which
 * printer the calling task drives. performPrint runs the paper-side templates and then the label
 * template for every printType. checkPrintTemplate lets a template through on printType 0 always,
 * on 1 only when its note type maps to "paper", and on 2 only when it maps to "lable". The paper
 * side always ends in addPrintRecord, and the label side does so only when its template passes.
 */
package com.prironor.main.moduleprint.printpooler.core;

import com.prironor.main.modulebase.entity.dicts.BarcodeType;
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean;
import com.prironor.main.moduleprint.entity.bean.PrintBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SuperBluePrint extends SuperBasePrint {

    public SuperBluePrint(List<PrintBean> list) {
        super(list);
    }


    /**
     * 具体的打印模板实现
     */
    @Override
    protected void performPrint(PrintBean printBean, int printType) throws Exception {
        performPrintPaper(printBean, printType);
        performPrintLabel(printBean, printType);
    }

    /**
     * The dispatch flag alone enables the "11006", "11007", "11005" and "11008" templates below.
     */
    protected void performPrintPaper(PrintBean printBean, int printType) throws Exception {
        if (checkPrintTemplate(printBean.isPrintCustomer(), "11003", printType)) {
            obtBluePrintContent("11003").printFromPrintTemplate(printBean.getPrintMap(), "11003");
        }

        if (checkPrintTemplate(printBean.isPrintSutb(), "11004", printType)) {
            obtBluePrintContent("11004").printFromPrintTemplate(printBean.getPrintMap(), "11004");
        }

        if (checkPrintTemplate(printBean.isPrintDelivery() || printBean.isPrintDispath(), "11006", printType)) {
            obtBluePrintContent("11006").printFromPrintTemplate(printBean.getPrintMap(), "11006");
        }

        if (checkPrintTemplate(printBean.isPrintDeliverySutb() || printBean.isPrintDispath(), "11007", printType)) {
            obtBluePrintContent("11007").printFromPrintTemplate(printBean.getPrintMap(), "11007");
        }

        if (checkPrintTemplate(printBean.isPrintVoyageDtl() || printBean.isPrintDispath(), "11005", printType)) {
            obtBluePrintContent("11005").printFromPrintTemplate(printBean.getPrintMap(), "11005");
        }
        if (checkPrintTemplate(printBean.isPrintHdLabel() || printBean.isPrintDispath(), "11008", printType)) {
            obtBluePrintContent("11008").printFromPrintTemplate(printBean.getPrintMap(), "11008");
        }
        // This runs on every call, whatever printType and whether or not any template above
        // printed; addPrintRecord drops it when no customer, stub or take flag is set.
        addPrintRecord(printBean, null);
    }

    protected void performPrintLabel(PrintBean printBean, int printType) throws Exception {
        if (checkPrintTemplate(printBean.isPrintLabel(), "11002", printType)) {
            List<String> barNoList = printBean.getOrderBarNoList();
            List<String> listTag = new ArrayList<>();
            OrderPrintBean orderPrintBean = printBean.getOrderPrintBean();
            Map<String, String> printMap = printBean.getPrintMap();
            // With saved bar numbers, items 1 to getItemQty() are walked and only those whose
            // generated bar number is in the list print. For example, itemQty 3 and a list holding
            // only the number built for index 2 prints one label, and a number listed twice prints
            // twice.
            if (barNoList != null && barNoList.size() != 0) {
                for (int i = 1; i <= orderPrintBean.getItemQty(); i++) {
                    // orderPrintBean and printMap are changed in place, so after the loop they
                    // keep the values of the last index.
                    orderPrintBean.setCurQty(i);
                    orderPrintBean.setOrderBarNo(orderPrintBean.getOrderNo() + BarcodeType.formatOrderBarNoByIndex(i));
                    printMap.put("curQty", String.valueOf(i));
                    printMap.put("orderBarNo", orderPrintBean.getOrderNo() + BarcodeType.formatOrderBarNoByIndex(i));
                    for (String barNo : barNoList) {
                        if (barNo.equals(orderPrintBean.getOrderBarNo())) {
                            obtBluePrintContent("11002").printFromPrintTemplate(printMap, "11002");
                            listTag.add(orderPrintBean.getOrderBarNo());
                        }
                    }
                }
            } else {
                // Otherwise the inclusive range from startLabel to endLabel prints; if start
                // exceeds end nothing prints, but a record with an empty tag list is still sent.
                for (int i = printBean.getStartLabel(); i <= printBean.getEndLabel(); i++) {
                    orderPrintBean.setCurQty(i);
                    orderPrintBean.setOrderBarNo(orderPrintBean.getOrderNo() + BarcodeType.formatOrderBarNoByIndex(i));
                    printMap.put("curQty", String.valueOf(i));
                    printMap.put("orderBarNo", orderPrintBean.getOrderNo() + BarcodeType.formatOrderBarNoByIndex(i));
                    obtBluePrintContent("11002").printFromPrintTemplate(printMap, "11002");
                    listTag.add(orderPrintBean.getOrderBarNo());
                }
            }
            addPrintRecord(printBean, listTag);
        }
    }

    /**
     * 根据打印标志和是否有纸打印，判断是否执行打印
     * printType：0 同一台打印机，1 单据打印机，2 标签打印机
     */
    private boolean checkPrintTemplate(boolean printFlag, String templateType, int printType) {
        boolean flag = false;
        if (!printFlag) {
            return false;
        }
        if (printType == 0) {
            return true;
        }
        // Example: printType 2 with "11002" mapped to "lable" returns true, while an unmapped type
        // or any printType other than 0, 1 or 2 returns false.
        String paper = getPaper(templateType);
        if (printType == 1) {
            flag = "paper".equals(paper);
        } else if (printType == 2) {
            flag = "lable".equals(paper);
        }
        return flag;
    }

}
