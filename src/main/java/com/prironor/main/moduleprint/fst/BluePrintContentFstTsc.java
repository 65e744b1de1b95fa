/*
 * Turns stored print templates into TSC printer commands for order documents and labels. Each
 * inner class picks a template code, and printFromPrintTemplate loads every template element with
 * that code, sets up the page from the first element's paper settings, draws each element through
 * printInfo and then issues one print. Template coordinates are multiplied by RATE before sending,
 * and text goes as GB2312 bytes between a TEXT header and a closing quote. The TSCSDK given to the
 * constructor is shared by all inner classes, and its port must already be open when any print
 * runs.
 */
package com.prironor.main.moduleprint.fst;

import com.prironor.main.core.Config;
import com.prironor.main.core.util.X;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.moduleprint.IPrintContent;
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean;
import com.prironor.main.moduleprint.entity.bean.TransportHdrPrintBean;
import com.prironor.main.moduleprint.template.cache.PrintTemplateAccess;
import com.prironor.main.moduleprint.template.entity.ExtentConfigJson;
import com.prironor.main.moduleprint.template.entity.NoteConfig;
import com.prironor.main.moduleprint.template.entity.PrintTemplate;
import com.prironor.main.moduleprint.tsc.TSCSDK;
import com.prironor.main.moduleprint.utils.PrintContentUtil;

import java.util.List;

import zpSDK.zpSDK.zpSDK_2;

/**
 * 打印铭牌、面单
 */

class BluePrintContentFstTsc {

    // 文本、二维码、条码
    private static final int FONT_SIZE3 = 3;
    private static final String FONT_NAME = "宋体";
    private static final boolean BOLD = true;
    private static final boolean IS_BOLD = false;
    private static final boolean ITALIC = false; //斜体
    private static final boolean UNDERLINE = false; //下划线
    /**
     * Multiplier from template units to printer coordinates; for example x = 10 is sent as 80.
     */
    private final int RATE = 8;
    private final int ANGLE = 0;

    // 条码类型
    private static final zpSDK_2.BARCODE_TYPE barCodeType = zpSDK_2.BARCODE_TYPE.BARCODE_CODE128;
    private static final zpSDK_2.BARCODE_TYPE barcodeType39=zpSDK_2.BARCODE_TYPE.BARCODE_CODE39;
    private static final zpSDK_2.BARCODE_TYPE barcodeType93=zpSDK_2.BARCODE_TYPE.BARCODE_CODE93;
    private static final zpSDK_2.BARCODE2D_TYPE mBarcode2DType = zpSDK_2.BARCODE2D_TYPE.BARCODE2D_QRCODE;

    private static final String COMPANY_NAME = "示例公司";
    public static final String WEIXIN = "123456789";

    /**
     * Created on the first template lookup and reused by later prints from the same instance.
     */
    private PrintTemplateAccess mPrintAaccess;
    private TSCSDK tsc;

    public BluePrintContentFstTsc(TSCSDK tsc) {
        this.tsc = tsc;
    }

    // 29402: 标签纸("lable"结尾), 29401: 其他纸张
    private void startPrint(int width, int high, String paperType) throws Exception {
        // The two known paper types differ only in their setup arguments; any other value only
        // shows a toast and returns normally, so the caller's drawing and print calls still run.
        switch (paperType){
            case "29401":
                tsc.setup(width,high,3,5,0,0,3);
                tsc.clearbuffer();
                break;
            case "29402":
                tsc.setup(width,high,10,5,0,3,3);
                tsc.clearbuffer();
                break;
            default:
                ToastUtil.showToast("未知的纸张类型,无法开启打印");
        }
    }

    private  void endPrint(String paperType) throws Exception {
        // Prints one label set with one copy, so each printFromPrintTemplate call yields one
        // printed page.
        tsc.printlabel(1,1);
    }

    private void printFromPrintTemplate(OrderPrintBean orderPrintBean, String templateCode) throws Exception {
        if (mPrintAaccess == null){
            mPrintAaccess = new PrintTemplateAccess(X.app());
        }
        List<PrintTemplate> printTemplateList = mPrintAaccess.queryByTemplateType(templateCode);
        // No template for the code means nothing is set up or printed and no error is raised.
        if (printTemplateList == null || printTemplateList.size() == 0) {
            return;
        }
        // Only the first element's NoteConfig sets paper size and type, so all elements of one
        // template code share one page.
        NoteConfig noteConfig = printTemplateList.get(0).getNoteConfig();
        int paperWidth = noteConfig.getPaperWidth();
        int paperHigh = noteConfig.getPaperHigh();

        // A paper type ending in "lable" maps to the label setup; anything else maps to the other
        // paper setup.
        String paperType = noteConfig.getPaperType().endsWith("lable") ? "29402" : "29401";
        startPrint(paperWidth, paperHigh, paperType);
        for (PrintTemplate printTemplate : printTemplateList) {
            printInfo(printTemplate, orderPrintBean);
        }
        endPrint(paperType);
    }

    private void printInfo(PrintTemplate printTemplate, OrderPrintBean orderPrintBean) throws Exception {
        // The "list" type and any unknown type fall through without drawing anything.
        switch (printTemplate.getPrintType()){
            case "text":
                // Text without an extent config is drawn as a single line; with one, it is split
                // into several lines by PrintContentUtil.formatTextList.
                if (printTemplate.getExtentConfigJson() == null){
                    printTextTemplate(printTemplate.getIntX(),printTemplate.getIntY(), printTemplate.getTextSize(),
                            printTemplate.getBold(), printTemplate.getRotate(), printTemplate.getContext(),
                            printTemplate.getWidth(), orderPrintBean);
                }else {
                    printTextTemplate(printTemplate.getIntX(),printTemplate.getIntY(), printTemplate.getTextSize(),
                            printTemplate.getBold(), printTemplate.getRotate(), printTemplate.getContext(),
                            printTemplate.getExtentConfigJson(), orderPrintBean);
                }
                break;
            case "line":
                printLineTemplate(printTemplate.getIntX(),printTemplate.getIntY(),printTemplate.getWidth(),
                        printTemplate.getHigh(),printTemplate.getRotate());
                break;
            case "qrcode":
                printQrCodeTemplate(printTemplate.getIntX(),printTemplate.getIntY(),printTemplate.getWidth(),
                        PrintContentUtil.getValueByFieldName(printTemplate.getContext(), orderPrintBean));
                break;
            case "barcode128":
                printBarCodeTemplate(printTemplate.getIntX(),printTemplate.getIntY(),printTemplate.getWidth(),
                        printTemplate.getHigh(),printTemplate.getRotate(),
                        PrintContentUtil.getValueByFieldName(printTemplate.getContext(), orderPrintBean));
                break;
            case "list":
                break;
        }
    }


    private void printQrCodeTemplate(int x, int y, int width, String value) throws Exception {
         // The QR origin is shifted by 3 units in x and 4 in y before scaling, so x = 10, y = 20
         // become 104 and 192; the template width is used as the cell width.
         tsc.sendcommand(String.format("QRCODE %S,%S,H,%s,A,0,M2,S4,\"%s\"\n",(x+3)*RATE+"",(y+4)*RATE+"",width,value));
    }

    private void printBarCodeTemplate(int x, int y, int width, int high, int rotate, String content) throws Exception {
        // A template rotation of 90 is sent as 270 and other rotations pass through unchanged. The
        // bar height is scaled by RATE and y is shifted by 3 units, so y = 5 becomes 64.
        if (rotate==90){
            rotate=270;
        }
        tsc.barcode(x*RATE,(y+3)*RATE,"128",high*RATE,0,rotate,2,1,content);
    }
    private void printLineTemplate(int x, int y, int width, int high, int rotate) throws Exception {
        // With rotation 0 the bar's length comes from the template height times RATE and its
        // thickness from the template width doubled; for example width 1 and height 50 give a bar
        // 400 long and 2 thick. Any other rotation swaps the two. As with barcodes, y is shifted
        // by 3 units.
        int barWidth = rotate == 0 ? high * RATE : width*2;
        int barHigh = rotate == 0 ? width*2 : high * RATE;
        tsc.sendcommand("BAR "+x*RATE+","+(y+3)*RATE+","+barWidth +","+barHigh+" \n");
    }
    /**
     * 文本打印
     */
    private void printTextTemplate(int x, int y, int textSize,
                                       int bold, int rotate,String context, int width, OrderPrintBean orderPrintBean) throws Exception {
        // Sizes above 2 move the text up by getAmendY units; for size 5 that is 5 units, so y = 30
        // is sent as 25 * 8 = 200.
        if (textSize>2) {
            y = y - getAmendY(textSize);
        }
        // The command is split into three sends so the field value can go as GB2312 bytes between
        // the opening and closing quotes; the same getScaleSize value is used for both width and
        // height scale.
        tsc.sendcommand("TEXT " + x*RATE + "," + y*RATE+",\"TSS24.BF2\","+rotate+", "+getScaleSize(textSize)+", "+getScaleSize(textSize)+",\"");
        tsc.sendcommand(PrintContentUtil.getValueByFieldName(context, orderPrintBean).getBytes("GB2312"));
        tsc.sendcommand("\"\n");
    }

    /**
     * 文本打印-有自定义部分
     */
    private void printTextTemplate(int x, int y, int textSize,
                                       int bold, int rotate,String context, ExtentConfigJson extentConfigJson, OrderPrintBean orderPrintBean) throws Exception {
        // Each formatted line is placed one line height further on, down in y normally or leftward
        // in x when rotated 90. For example y = 10, height 4 and three lines give y values 10, 14
        // and 18, sent as 80, 112 and 144. A textHight of zero falls back to the font size as the
        // spacing.
        List<String> textList = PrintContentUtil.formatTextList(PrintContentUtil.getValueByFieldName(context,orderPrintBean), extentConfigJson);
        int height =  extentConfigJson.getTextHight()==0?textSize:extentConfigJson.getTextHight();
        for (int i = 0; i < textList.size(); i++) {
            int iX = rotate==90?x-height*i:x;
            int iY = rotate==90?y:y+height*i;
            tsc.sendcommand("TEXT " + iX*RATE + "," + iY*RATE+",\"TSS24.BF2\","+rotate+", "+getScaleSize(textSize)+", "+getScaleSize(textSize)+",\"");
            tsc.sendcommand(textList.get(i).getBytes("GB2312"));
            tsc.sendcommand("\"\n");
        }
    }
    /**
     * 更正Y坐标
     */
    private int getAmendY(int textSize){
        // Sizes 1 to 3 need no shift, 4 shifts by 2, 5 to 7 by 5, 8 and 9 by 7, anything above 9
        // by 11, and zero or negative sizes by 1.
        switch (textSize){
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 0;
            case 4:
                return 2;
            case 5:
                return 5;
            case 6:
                return 5;
            case 7:
                return 5;
            case 8:
                return 7;
            case 9:
                return 7;
            default:
                return textSize>9?11:1;
        }
    }

    /**
     * 更正字号
     */
    private int getScaleSize(int textSize){
        // Maps the template font size to the printer multiplier: 1 to 3 give 1, 4 gives 2, 5 to 7
        // give 3, 8 and 9 give 4, above 9 gives 5, and zero or negative sizes give 1.
        switch (textSize){
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 3;
            case 6:
                return 3;
            case 7:
                return 3;
            case 8:
                return 4;
            case 9:
                return 4;
            default:
                return textSize>9?5:1;
        }
    }


    /**
     * 运单标签内容
     */
    class PrintTransportLabel implements IPrintContent<TransportHdrPrintBean> {
        @Override
        public void print(TransportHdrPrintBean transportHdrPrintBean) throws Exception {

        }
    }

    /**
     * 铭牌标签内容
     */
    class PrintLabel implements IPrintContent<OrderPrintBean> {
        @Override
        public void print(OrderPrintBean orderPrintBean) throws Exception {
            // Template 11008 is used only for the first item when Config.printHdLabel is on and
            // forHd is "是" or "1"; every other label uses 11002.
            if (orderPrintBean.getCurQty() == 1 && Config.printHdLabel &&
                    (orderPrintBean.getForHd().equals("是") || orderPrintBean.getForHd().equals("1"))){
                printFromPrintTemplate(orderPrintBean,"11008");
            }else {
                printFromPrintTemplate(orderPrintBean,"11002");
            }
        }
    }

    /**
     * 配载托运单，配载托运存根单
     */
    public class PrintOrderDeliveryStu implements IPrintContent<OrderPrintBean> {

        @Override
        public void print(OrderPrintBean orderPrintBean) throws Exception {
            printFromPrintTemplate(orderPrintBean,"11007");
        }
    }
    /**
     * 配载回单，配载托运单
     */
    public class PrintOrderDelivery implements IPrintContent<OrderPrintBean> {

        @Override
        public void print(OrderPrintBean orderPrintBean) throws Exception {
            printFromPrintTemplate(orderPrintBean,"11006");
        }
    }
    /**
     * 托运单存根联
     */
    public class PrintOrderSub implements IPrintContent<OrderPrintBean> {

        @Override
        public void print(OrderPrintBean orderPrintBean) throws Exception {
            printFromPrintTemplate(orderPrintBean,"11004");
        }
    }
    /**
     * 客户联回单打印
     */
    public class PrintOrderCustomer implements IPrintContent<OrderPrintBean> {
        @Override
        public void print(OrderPrintBean orderPrintBean) throws Exception {
            printFromPrintTemplate(orderPrintBean,"11003");
        }
    }

}
