/*
 * Renders one document from the cached template elements for a document code. PrintTemplateAccess
 * supplies the elements, the first element's NoteConfig sets paper size and type, and each element
 * goes to the IPrinter as text, line, QR code or barcode. When elements exist, calls run
 * startPrint, then the elements in stored order, then endPrint, and the printer's getYOffset
 * shifts every element down.
 */
package com.prironor.main.moduleprint.printpooler.core;

import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.X;
import com.prironor.main.moduleprint.template.cache.PrintTemplateAccess;
import com.prironor.main.moduleprint.template.entity.NoteConfig;
import com.prironor.main.moduleprint.template.entity.PrintTemplate;

import java.util.List;
import java.util.Map;

/**
 * 按登录时下载的打印模板，把模板元素通过 IPrinter 打印出来。
 * 元素的 context 为取值的字段名，值从 printMap 中取。
 */
public abstract class BasePrintContent {

    /**
     * Every command goes to this printer; subclasses choose it through the constructor.
     */
    private final IPrinter mPrinter;

    public BasePrintContent(IPrinter printer) {
        mPrinter = printer;
    }

    /**
     * 打印一张单据，模板不存在时不打印
     */
    public void printFromPrintTemplate(Map<String, String> printMap, String templateCode) throws Exception {
        printListFromPrintTemplate(printMap, null, templateCode);
    }

    /**
     * 打印一张带明细的单据："list" 元素按明细逐行下移 high 打印
     */
    public void printListFromPrintTemplate(Map<String, String> printMap, List<Map<String, String>> listMap, String templateCode) throws Exception {
        List<PrintTemplate> templates = new PrintTemplateAccess(X.app()).queryByTemplateType(templateCode);
        // No elements for the code: return before startPrint, so nothing reaches the printer.
        if (templates.isEmpty()) {
            return;
        }
        NoteConfig noteConfig = templates.get(0).getNoteConfig();
        // A NoteConfig type ending in "lable" gives label paper "29402"; anything else, an empty
        // type included, gives "29401".
        String paperType = noteConfig.getPaperType().endsWith("lable") ? "29402" : "29401";
        mPrinter.startPrint(noteConfig.getPaperWidth(), noteConfig.getPaperHigh(), paperType);
        for (PrintTemplate template : templates) {
            if (!"list".equals(template.getPrintType())) {
                printTemplate(template, template.getIntY(), printMap);
            } else if (listMap != null) {
                for (int i = 0; i < listMap.size(); i++) {
                    // Row i sits high units below the element's own y; e.g. y 40, high 5 and three
                    // rows print at 40, 45 and 50, before the y offset.
                    printTemplate(template, template.getIntY() + template.getHigh() * i, listMap.get(i));
                }
            }
        }
        mPrinter.endPrint(paperType);
    }

    private void printTemplate(PrintTemplate template, int y, Map<String, String> valueMap) throws Exception {
        int x = template.getIntX();
        // The offset is added after the row shift, so it moves every element and every row by the
        // same amount.
        y += mPrinter.getYOffset();
        String value = CommonUtil.judgmentTxtValue(valueMap.get(template.getContext()));
        switch (template.getPrintType()) {
            case "text":
            case "list":
                // Without wrap settings the element height goes to the printer; with them the
                // printer splits the text into lines.
                if (template.getExtentConfigJson() == null) {
                    mPrinter.printTextTemplate(x, y, template.getTextSize(), template.getBold(), template.getRotate(), template.getHigh(), value);
                } else {
                    mPrinter.printTextTemplate(x, y, template.getTextSize(), template.getBold(), template.getRotate(), template.getExtentConfigJson(), value);
                }
                break;
            case "line":
                // Template width is passed as the line thickness and high as its length.
                mPrinter.printLineTemplate(x, y, template.getWidth(), template.getHigh(), template.getRotate());
                break;
            case "qrcode":
                mPrinter.printQrCodeTemplate(x, y, template.getWidth(), value);
                break;
            case "barcode128":
                mPrinter.printBarCodeTemplate(x, y, template.getWidth(), template.getHigh(), template.getRotate(), value);
                break;
            default:
                break;
        }
    }
}
