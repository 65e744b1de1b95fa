/*
 * Turns label template calls into byte commands for a printer that prints row by row rather than
 * at coordinates. Each draw call appends byte arrays to a shared list and uses mY and mX to decide
 * whether the item continues the current row or starts a new one. endPrint hands that list, with
 * feed and cut commands added, to the shared service binder for sending. Connection state is the
 * static PrintConfig.ISCONNECT flag, which the binder callbacks update asynchronously, so
 * openPrinter can report false while a connect is still under way.
 */
package com.prironor.main.moduleprint.printpooler.printer;

import android.content.ServiceConnection;
import android.graphics.Bitmap;

import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.EncodingHandler;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.moduleprint.entity.bean.PrintConfig;
import com.prironor.main.moduleprint.printpooler.core.IPrinter;
import com.prironor.main.moduleprint.template.entity.ExtentConfigJson;
import com.prironor.main.moduleprint.utils.PrintContentUtil;

import java.util.ArrayList;
import java.util.List;

import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterPos80;
import net.posprinter.utils.StringUtils;

//芯烨打印机

//1行  =   576个像素/8   =  72个字节
public class XPPrinter implements IPrinter {
    private ServiceConnection mSerconnection;
    /**
     * Template y of the last placed item; -1 means nothing is placed yet on this page, so the next
     * item always starts a new row.
     */
    private int mY = -1;
    /**
     * Number of items already placed on the current row; it is passed as the second argument of
     * setAbsolutePrintPosition.
     */
    private int mX = 0;
    /**
     * Pending commands for the current page in send order; startPrint clears the list and the
     * binder reads it during endPrint.
     */
    List<byte[]> list = new ArrayList<byte[]>();

    @Override
    public void initPrinter() {
    }

    @Override
    public boolean openPrinter(String address) throws Exception {
        //已连接则直接返回，否则异步重连，连上后提示再次打印
        if (PrintConfig.ISCONNECT) {
            return PrintConfig.ISCONNECT;
        }
        BaseActivity.binder.ConnectBtPort(address, new TaskCallback() {
            @Override
            public void OnSucceed() {
                PrintConfig.ISCONNECT = true;
                ToastUtil.showToast("蓝牙打印机已重新连接，请再次打印");
            }

            @Override
            public void OnFailed() {
                PrintConfig.ISCONNECT = false;
            }
        });
        return false;
    }

    @Override
    public void closePrinter(String address) throws Exception {

    }

    @Override
    public void startPrint(int width, int height, String paperType) throws Exception {
        // Each page starts afresh: its first item begins a new line at the left.
        list.clear();
        mY = -1;
        mX = 0;
    }

    @Override
    public void endPrint(String paperType) throws Exception {
        // Feed and cut are added inside processDataBeforeSend, so they always follow the page
        // content; both callbacks ignore the outcome.
        BaseActivity.binder.WriteSendData(new TaskCallback() {
            @Override
            public void OnSucceed() {
            }

            @Override
            public void OnFailed() {
            }
        }, new ProcessData() {
            @Override
            public List<byte[]> processDataBeforeSend() {
                list.add(DataForSendToPrinterPos80.printAndFeedForward(5));
                list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(1));
                return list;
            }
        });
        // Returns after 250 ms without waiting for either callback.
        Thread.sleep(250);
    }

    @Override
    public void printTextTemplate(int x, int y, int fontSize, int bold, int rotate, int height, String data) throws Exception {
        //与上一项同行则右移一格，否则换行
        if (mY != -1 && y - mY <= 1) {
            mX++;
            mY = y;
        } else {
            mX = 0;
            mY = y;
            list.add(DataForSendToPrinterPos80.printAndFeedLine());
            // Resetting after each feed clears the bold and size set on the previous row.
            list.add(DataForSendToPrinterPos80.initializePrinter());
        }
        list.add(DataForSendToPrinterPos80.setAbsolutePrintPosition(0, mX));
        list.add(DataForSendToPrinterPos80.selectOrCancelBoldModel(bold));
        list.add(DataForSendToPrinterPos80.selectCharacterSize(getTextSize(fontSize)));
        list.add(StringUtils.strTobytes(data));
    }

    @Override
    public void printTextTemplate(int x, int y, int fontSize, int bold, int rotate, ExtentConfigJson extentConfigJson, String data) throws Exception {
        // Each formatted line is printed as its own row. mY keeps the block's starting y rather
        // than its last line's y, so a later item is compared against that starting y.
        mX = 0;
        mY = y;
        List<String> textList = PrintContentUtil.formatTextList(data, extentConfigJson);
        int space = extentConfigJson.getTextHight() == 0 ? fontSize : extentConfigJson.getTextHight();
        for (int i = 0; i < textList.size(); i++) {
            list.add(DataForSendToPrinterPos80.printAndFeedLine());
            list.add(DataForSendToPrinterPos80.initializePrinter());
            list.add(DataForSendToPrinterPos80.selectOrCancelBoldModel(bold));
            list.add(DataForSendToPrinterPos80.selectCharacterSize(getTextSize(fontSize)));
            list.add(StringUtils.strTobytes(textList.get(i)));
        }
    }

    @Override
    public void printQrCodeTemplate(int x, int y, int width, String data) throws Exception {
        // Width is scaled by 60 into a square bitmap size in pixels, e.g. width 3 gives 180 by
        // 180.
        width = width * 60;
        Bitmap bitmap = EncodingHandler.getBitmap(data, width, width);

        if (mY != -1 && y - mY <= 1) {
            mX++;
            mY = y;
        } else {
            mX = 0;
            mY = y;
            list.add(DataForSendToPrinterPos80.printAndFeedLine());
            list.add(DataForSendToPrinterPos80.initializePrinter());
        }
        list.add(DataForSendToPrinterPos80.setAbsolutePrintPosition(0, mX));
        // The bitmap is thresholded to black and white and left-aligned within 576 dots, the row
        // width in the class comment.
        list.add(DataForSendToPrinterPos80.printRasterBmp(0, bitmap, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Left, 576));
    }

    @Override
    public void printBarCodeTemplate(int x, int y, int width, int height, int rotate, String data) throws Exception {
        if (mY != -1 && y - mY <= 1) {
            mX++;
            mY = y;
        } else {
            mX = 0;
            mY = y;
            list.add(DataForSendToPrinterPos80.printAndFeedLine());
            list.add(DataForSendToPrinterPos80.initializePrinter());
        }
        list.add(DataForSendToPrinterPos80.setAbsolutePrintPosition(0, mX));
        list.add(DataForSendToPrinterPos80.selectAlignment(0));
        // Barcode width and height are fixed here; the template width and height are not used.
        list.add(DataForSendToPrinterPos80.setBarcodeWidth(2));
        list.add(DataForSendToPrinterPos80.setBarcodeHeight(80));
        // The data is prefixed with "{B", so the length argument counts those two extra
        // characters, e.g. "1234" is sent with length 6.
        list.add(DataForSendToPrinterPos80.printBarcode(73, data.length() + 2, "{B" + data));
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public void printLineTemplate(int x, int y, int lineWidth, int length, int rotate) throws Exception {
    }

    /**
     * Maps a template size to the selectCharacterSize value: above 3 gives 34, exactly 3 gives 17,
     * and 2 or less gives 0.
     */
    private int getTextSize(int size) {
        int sizeRealValue = 0;
        if (size > 3) {
            sizeRealValue = 34;
        } else if (size > 2) {
            sizeRealValue = 17;
        }
        return sizeRealValue;
    }
}
