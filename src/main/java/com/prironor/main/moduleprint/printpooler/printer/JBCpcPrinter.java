/*
 * Builds one CPCL command buffer per label and sends it to a Bluetooth printer in a single write.
 * openPrinter creates the port on first use and opens it. startPrint starts a fresh buffer sized
 * from the page height. The print*Template methods append text, QR code, barcode and line commands
 * to that buffer, and endPrint appends print and beep commands and writes the whole buffer to the
 * port. Template units are multiplied by RATE to get printer dots, so startPrint must run before
 * any draw call and openPrinter before endPrint.
 */
package com.prironor.main.moduleprint.printpooler.printer;

import com.gprinternew.command.CpclCommand;
import com.gprinternew.command.CpclCommand.TEXT_FONT;
import com.gprinternew.io.BluetoothPort;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.moduleprint.printpooler.core.IPrinter;
import com.prironor.main.moduleprint.template.entity.ExtentConfigJson;
import com.prironor.main.moduleprint.utils.PrintContentUtil;

import java.util.List;

//佳博桌面打印机
public class JBCpcPrinter implements IPrinter {

    /**
     * Command buffer for the current page; each startPrint replaces it, so every draw method needs
     * startPrint to have run first.
     */
    CpclCommand mCpc;
    private BluetoothPort mPort;
    /**
     * Scale from template units to printer dots, e.g. x = 10 becomes 80.
     */
    private static final int RATE = 8;

    @Override
    public void initPrinter() {
    }

    @Override
    public boolean openPrinter(String address) throws Exception {
        // The port is built only on the first call; later calls reuse it with the address it was
        // created with, whatever address is passed.
        if (mPort == null) {
            mPort = new BluetoothPort(address);
        }
        //最多尝试三次打开端口
        boolean bRet = mPort.openPort();
        if (!bRet) {
            bRet = mPort.openPort();
            if (!bRet) {
                bRet = mPort.openPort();
            }
        }
        if (!bRet) {
            ToastUtil.showToast("打开打印失败！");
        }
        return bRet;
    }

    @Override
    public void closePrinter(String address) throws Exception {
        Thread.sleep(800);
        mPort.closePort();
    }


    @Override
    public void startPrint(int width, int height, String paperType) throws Exception {
        mCpc = new CpclCommand();
        // The page height is scaled to dots, e.g. height 60 starts a buffer 480 dots tall.
        mCpc.addInitializePrinter(height * RATE, 1);
    }

    @Override
    public void endPrint(String paperType) throws Exception {
        // Print and beep are appended after all draw commands, then the entire buffer goes out in
        // one write.
        mCpc.addPrint();
        mCpc.addBeep(2);
        mPort.writeDataImmediately(mCpc.getCommand());
        Thread.sleep(200);
    }

    @Override
    public void printTextTemplate(int x, int y, int fontSize, int bold, int rotate, int hight, String data) throws Exception {
        // Bold is set before every text item, so one item's setting does not carry over to the
        // next.
        mCpc.addSetbold(bold == 1 ? CpclCommand.BOLD.ON : CpclCommand.BOLD.OFF);
        // getFont also appends a magnification command, and Java evaluates it before addText runs,
        // so the size command precedes the text in the buffer.
        mCpc.addText(getFont(fontSize), x * RATE, y * RATE, data);
    }

    @Override
    public void printTextTemplate(int x, int y, int fontSize, int bold, int rotate, ExtentConfigJson extentConfigJson, String data) throws Exception {
        List<String> textList = PrintContentUtil.formatTextList(data, extentConfigJson);
        // Spacing is the configured text height, or fontSize when that is 0; e.g. y = 10 with
        // space 3 puts lines at 10, 13 and 16 before scaling by RATE.
        int space = extentConfigJson.getTextHight() == 0 ? fontSize : extentConfigJson.getTextHight();
        mCpc.addSetbold(bold == 1 ? CpclCommand.BOLD.ON : CpclCommand.BOLD.OFF);
        for (int i = 0; i < textList.size(); i++) {
            mCpc.addText(getFont(fontSize), x * RATE, (y + space * i) * RATE, textList.get(i));
        }
    }

    /**
     * Returns a CPCL font and, as a side effect, appends a SETMAG command: sizes 1 to 3 use
     * magnification 1, sizes 4 to 8 use 2, and any other value, including 0 or a negative one,
     * uses 4 with FONT_0.
     */
    private TEXT_FONT getFont(int textFont) {
        TEXT_FONT fontStyle = TEXT_FONT.FONT_0;
        switch (textFont) {
            case 1:
                mCpc.addSetmag(1, 1);
                fontStyle = TEXT_FONT.FONT_3;
                break;
            case 2:
                mCpc.addSetmag(1, 1);
                fontStyle = TEXT_FONT.FONT_0;
                break;
            case 3:
                mCpc.addSetmag(1, 1);
                fontStyle = TEXT_FONT.FONT_4;
                break;
            case 4:
                mCpc.addSetmag(2, 2);
                fontStyle = TEXT_FONT.FONT_3;
                break;
            case 5:
                mCpc.addSetmag(2, 2);
                fontStyle = TEXT_FONT.FONT_0;
                break;
            case 6:
                mCpc.addSetmag(2, 2);
                fontStyle = TEXT_FONT.FONT_0;
                break;
            case 7:
                mCpc.addSetmag(2, 2);
                fontStyle = TEXT_FONT.FONT_4;
                break;
            case 8:
                mCpc.addSetmag(2, 2);
                fontStyle = TEXT_FONT.FONT_4;
                break;
            default:
                mCpc.addSetmag(4, 4);
                fontStyle = TEXT_FONT.FONT_0;
                break;
        }
        return fontStyle;
    }

    @Override
    public void printQrCodeTemplate(int x, int y, int width, String data) throws Exception {
        // Position is scaled, the third argument is fixed at 2, and the fourth is width + 4, e.g.
        // width 3 is sent as 7.
        mCpc.addBQrcode(x * RATE, y * RATE, 2, width + 4, data);
    }

    @Override
    public void printBarCodeTemplate(int x, int y, int width, int height, int rotate, String data) throws Exception {
        // Rotation 90 or 270 selects the vertical barcode command and any other angle prints
        // horizontally. Width is reduced by 1, while height and position are scaled by RATE.
        mCpc.addBarcode(rotate != 90 && rotate != 270 ? CpclCommand.COMMAND.BARCODE : CpclCommand.COMMAND.VBARCODE, CpclCommand.CPCLBARCODETYPE.CODE128, width - 1, CpclCommand.BARCODERATIO.Point0, height * RATE, x * RATE, y * RATE, data);
    }

    @Override
    public void printLineTemplate(int x, int y, int lineWidth, int length, int rotate) throws Exception {

        // Lines are drawn one unit above the given y.
        y = y - 1;

        // Rotate 90 draws downward by length and any other value draws rightward, e.g. x = 5 with
        // length 20 ends at x1 = 25. Thickness is fixed at 2 dots.
        int x1 = rotate == 90 ? x : x + length;
        int y1 = rotate == 90 ? y + length : y;
        mCpc.addLine(x * RATE, y * RATE, x1 * RATE, y1 * RATE, 2);
    }

    @Override
    public int getYOffset() {
        return 0;
    }

}
