/*
 * Turns template elements into TSPL commands sent one at a time through TSCSDK. startPrint sizes
 * the page and clears the buffer, the print methods add elements, and endPrint prints one label.
 * Millimetre coordinates are multiplied by RATE into dots, while the page size passes through
 * unchanged because SIZE takes millimetres.
 */
package com.prironor.main.moduleprint.printpooler.printer;

import com.prironor.main.moduleprint.printpooler.core.IPrinter;
import com.prironor.main.moduleprint.template.entity.ExtentConfigJson;
import com.prironor.main.moduleprint.tsc.TSCSDK;
import com.prironor.main.moduleprint.utils.PrintContentUtil;

import java.util.List;

//TSC 标签打印机(TSPL)
public class TSCPrinter implements IPrinter {
    /**
     * Dots per millimetre; e.g. x 10 becomes 80 dots.
     */
    private static final int RATE = 8;
    private TSCSDK tsc;

    @Override
    public void initPrinter() {
        tsc = new TSCSDK();
    }

    @Override
    public boolean openPrinter(String address) throws Exception {
        return "1".equals(tsc.openport(address));
    }

    @Override
    public void closePrinter(String address) throws Exception {
        tsc.closeport();
    }

    @Override
    public void startPrint(int width, int height, String paperType) throws Exception {
        // 标签纸按间隙定位，纸张为连续纸
        if ("29402".equals(paperType)) {
            // Label paper: speed 10, density 5, gap 3 mm with a 3 mm offset; continuous paper
            // below uses speed 3 and a zero gap.
            tsc.setup(width, height, 10, 5, 0, 3, 3);
        } else {
            tsc.setup(width, height, 3, 5, 0, 0, 3);
        }
        // CLS empties the printer's image buffer so the new page starts blank.
        tsc.clearbuffer();
    }

    @Override
    public void endPrint(String paperType) throws Exception {
        tsc.printlabel(1, 1);
    }

    @Override
    public void printTextTemplate(int x, int y, int fontSize, int bold, int rotate, int height, String text) throws Exception {
        // Font sizes above 3 double the glyph scale in both directions; the command carries only
        // position, font, rotation, scale and text.
        int scale = fontSize > 3 ? 2 : 1;
        tsc.sendcommand("TEXT " + x * RATE + "," + y * RATE + ",\"TSS24.BF2\"," + rotate + "," + scale + "," + scale + ",\"" + text + "\"\n");
    }

    @Override
    public void printTextTemplate(int x, int y, int fontSize, int bold, int rotate, ExtentConfigJson extentConfigJson, String text) throws Exception {
        List<String> textList = PrintContentUtil.formatTextList(text, extentConfigJson);
        // Line spacing falls back to the font size when textHight is 0; e.g. y 20 with spacing 4
        // puts the lines at 20, 24 and 28 mm.
        int space = extentConfigJson.getTextHight() == 0 ? fontSize : extentConfigJson.getTextHight();
        for (int i = 0; i < textList.size(); i++) {
            printTextTemplate(x, y + space * i, fontSize, bold, rotate, 0, textList.get(i));
        }
    }

    @Override
    public void printQrCodeTemplate(int x, int y, int width, String data) throws Exception {
        tsc.sendcommand("QRCODE " + x * RATE + "," + y * RATE + ",H," + width + ",A,0,M2,S4,\"" + data + "\"\n");
    }

    @Override
    public void printBarCodeTemplate(int x, int y, int width, int height, int rotate, String data) throws Exception {
        // Height is converted to dots; human-readable text is off, with narrow 2 and wide 1.
        tsc.barcode(x * RATE, y * RATE, "128", height * RATE, 0, rotate, 2, 1, data);
    }

    @Override
    public void printLineTemplate(int x, int y, int lineWidth, int length, int rotate) throws Exception {
        // 横线长 length 粗 lineWidth，竖线相反
        int barWidth = rotate == 0 ? length * RATE : lineWidth * 2;
        int barHigh = rotate == 0 ? lineWidth * 2 : length * RATE;
        tsc.sendcommand("BAR " + x * RATE + "," + y * RATE + "," + barWidth + "," + barHigh + "\n");
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
