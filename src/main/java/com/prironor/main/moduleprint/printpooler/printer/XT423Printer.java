/*
 * Drives a Bluetooth label printer through a zpBluetoothPrinter that initPrinter creates, so
 * initPrinter must run before every other method. startPrint sets the page size, the draw methods
 * scale template units by RATE into dots, and endPrint prints the page and then waits briefly.
 * Font sizes are capped at 11 and rotations are mapped to codes 0 to 3 before reaching the SDK.
 */
package com.prironor.main.moduleprint.printpooler.printer;

import com.prironor.main.core.util.X;
import com.prironor.main.moduleprint.printpooler.core.IPrinter;
import com.prironor.main.moduleprint.sdk.xt423.zpBluetoothPrinter;
import com.prironor.main.moduleprint.template.entity.ExtentConfigJson;
import com.prironor.main.moduleprint.utils.PrintContentUtil;

import java.util.List;

public class XT423Printer implements IPrinter {
    private final int ANGLE = 0;//旋转角度
    private static final int RATE = 8;
    /**
     * Null until initPrinter runs.
     */
    private zpBluetoothPrinter zpBlueSDK;

    @Override
    public void initPrinter() {
        zpBlueSDK = new zpBluetoothPrinter(X.app());
    }

    @Override
    public boolean openPrinter(String address) throws Exception {
        return zpBlueSDK.connect(address);
    }

    @Override
    public void closePrinter(String address) {
        zpBlueSDK.disconnect();
    }

    @Override
    public void startPrint(int width, int height, String paperType) throws Exception {
        //标签纸大小
        zpBlueSDK.pageSetup(width * RATE, height * RATE);
    }

    @Override
    public void endPrint(String paperType) throws Exception {
        // The second argument is 1 only for paper type "29402" and 0 for any other; a null
        // paperType throws NullPointerException.
        zpBlueSDK.print(0, paperType.equals("29402") ? 1 : 0);
        Thread.sleep(250);
    }

    @Override
    public void printTextTemplate(int x, int y, int fontSize, int bold, int rotate, int hight, String text) throws Exception {
        // The size is capped here and again in the call, which changes nothing more, e.g. 15
        // becomes 11 both times.
        fontSize = getTextSize(fontSize);
        zpBlueSDK.drawText(x * RATE, y * RATE, text, getTextSize(fontSize), getTextRotate(rotate), bold, false, false);
    }

    @Override
    public void printTextTemplate(int x, int y, int fontSize, int bold, int rotate, ExtentConfigJson extentConfigJson, String text) throws Exception {
        fontSize = getTextSize(fontSize);
        List<String> textList = PrintContentUtil.formatTextList(text, extentConfigJson);
        int space = extentConfigJson.getTextHight() == 0 ? fontSize : extentConfigJson.getTextHight();
        for (int i = 0; i < textList.size(); i++) {
            zpBlueSDK.drawText(x * RATE, (y + space * i) * RATE, textList.get(i), getTextSize(fontSize), getTextRotate(rotate), bold, false, false);
        }
    }

    @Override
    public void printQrCodeTemplate(int x, int y, int width, String data) throws Exception {
        // The QR code is drawn 2 units below the given y.
        zpBlueSDK.drawQrCode(x * RATE, (y + 2) * RATE, data, 0, 1, 0);
    }

    @Override
    public void printBarCodeTemplate(int x, int y, int style, int height, int rotate, String data) throws Exception {
        //旋转时按样式下移起始位置
        if (rotate > 0) {
            if (style == 1) {
                y += 10;
            } else if (style == 2) {
                y += 28;
            } else if (style == 3) {
                y += 44;
            }
        }
        // Any rotate above 0 becomes the rotation flag, and the height is scaled by RATE like the
        // position.
        zpBlueSDK.drawBarCode(x * RATE, y * RATE, data, 1, rotate > 0, style, height * RATE);
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public void printLineTemplate(int x, int y, int lineThickness, int length, int rotate) throws Exception {
        int xEnd = rotate == 90 ? x : x + length;
        int yEnd = rotate == 90 ? length + y : y;
        // Rotate 90 draws downward by length and any other value draws rightward; endpoints are
        // scaled but thickness is passed as given.
        zpBlueSDK.drawLine(lineThickness, x * RATE, y * RATE, xEnd * RATE, yEnd * RATE, true);
    }

    private int getTextSize(int fontSize) {
        // Values above 11 are clamped to 11; smaller values, including zero and negatives, pass
        // through.
        return fontSize > 11 ? 11 : fontSize;
    }

    /**
     * Accepts either degrees (90, 180, 270) or codes 1 to 3; anything else, such as 0 or 360,
     * returns ANGLE, which is 0.
     */
    private int getTextRotate(int rotate) {
        switch (rotate) {
            case 1:
                return 1;
            case 90:
                return 1;
            case 2:
                return 2;
            case 180:
                return 2;
            case 3:
                return 3;
            case 270:
                return 3;
            default:
                return ANGLE;
        }
    }
}
