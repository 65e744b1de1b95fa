/*
 * Draws labels through the static zpSDK_2 API in the SDK's own units, with no scale factor for
 * text, lines or native QR codes. openPrinter tries up to three times, startPrint creates and
 * clears a page of the given size, the draw methods paint onto it, and endPrint prints, checks
 * status and frees it. Paper types "29401" and "29402" pick different start and end sequences. Any
 * other type only logs a message, so no page is created or printed. Page and connection state live
 * inside the SDK, so calls must run open, start, draw, end, close in that order.
 */
package com.prironor.main.moduleprint.printpooler.printer;

import android.graphics.Bitmap;

import com.prironor.main.core.util.EncodingHandler;
import com.prironor.main.core.util.log.LogUtils;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.moduleprint.printpooler.core.IPrinter;
import com.prironor.main.moduleprint.template.entity.ExtentConfigJson;
import com.prironor.main.moduleprint.utils.PrintContentUtil;

import java.util.List;

import zpSDK.zpSDK.zpSDK_2;

public class XT413Printer implements IPrinter {
    /**
     * Rotation passed to the native QR code draw.
     */
    private final int ANGLE = 0;//旋转角度
    /**
     * Font family passed to every text draw.
     */
    private static final String FONT_NAME = "宋体";//字体
    private static final zpSDK_2.BARCODE2D_TYPE mBarcode2DType = zpSDK_2.BARCODE2D_TYPE.BARCODE2D_QRCODE;
    private static final zpSDK_2.BARCODE_TYPE barCodeType = zpSDK_2.BARCODE_TYPE.BARCODE_CODE128;
    private static final boolean BOLD = true;//字体加粗
    private static final boolean ITALIC = false;//字体斜体
    private static final boolean IS_BOLD = false;
    private static final boolean UNDERLINE = false;//字体下划线

    @Override
    public void initPrinter() {

    }

    @Override
    public boolean openPrinter(String address) throws Exception {
        // Up to three attempts are made; only after the third failure is the toast shown and the
        // SDK connection closed.
        if (!zpSDK_2.OpenPrinter(address)) {
            if (!zpSDK_2.OpenPrinter(address)) {
                if (!zpSDK_2.OpenPrinter(address)) {
                    ToastUtil.showToast("打开打印失败！");
                    zpSDK_2.zp_close();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void closePrinter(String address) {

        zpSDK_2.zp_close();
    }

    @Override
    public void startPrint(int width, int height, String paperType) throws Exception {
        switch (paperType) {
            case "29401":
                zpSDK_2.zp_page_create(width, height);
                zpSDK_2.TextPosWinStyle = false;
                zpSDK_2.zp_page_clear();
                break;
            case "29402":
                // For 29402 a failed page creation throws with the SDK's error message; 29401 goes
                // on without checking.
                if (!zpSDK_2.zp_page_create(width, height)) {
                    throw new Exception(zpSDK_2.ErrorMessage);
                }
                zpSDK_2.TextPosWinStyle = false;
                zpSDK_2.zp_page_clear();
                break;
            default:
                LogUtils.i("未知的纸张类型,无法开启打印");
                break;
        }
    }

    @Override
    public void endPrint(String paperType) throws Exception {
        switch (paperType) {
            case "29401":
                // 29401 prints, then asks for a status detection before reading the result.
                zpSDK_2.zp_page_print(false);
                zpSDK_2.zp_printer_status_detect();
                // Waits for the printer status with a timeout of 8000. A nonzero result frees the
                // page and throws.
                if (zpSDK_2.zp_printer_status_get(8000) != 0) {
                    zpSDK_2.zp_page_free();
                    throw new Exception(zpSDK_2.ErrorMessage);
                }
                zpSDK_2.zp_page_free();
                break;
            case "29402":
                // 29402 checks for a printer error both before and after printing, and the page is
                // freed on every path out of the case.
                if (zpSDK_2.zp_printer_check_error()) {
                    zpSDK_2.zp_page_free();
                    throw new Exception(zpSDK_2.ErrorMessage);
                }
                if (!zpSDK_2.zp_page_print(false)) {
                    zpSDK_2.zp_page_free();
                    throw new Exception(zpSDK_2.ErrorMessage);
                }
                zpSDK_2.zp_page_free();
                // Moves the paper to the next label mark; an error found after this still throws
                // even though the page has already printed.
                zpSDK_2.zp_goto_mark_label(100);
                if (zpSDK_2.zp_printer_check_error()) {
                    throw new Exception(zpSDK_2.ErrorMessage);
                }
                break;
            default:
                LogUtils.i("未知的纸张类型,无法结束打印");
                break;
        }
    }

    @Override
    public void printTextTemplate(int x, int y, int fontSize, int bold, int rotate, int hight, String text) throws Exception {
        // Sizes above 2 shift the text down by fontSize - 2, e.g. fontSize 5 at y 10 draws at y
        // 13.
        y = fontSize > 2 ? y + (fontSize - 2) : y;//增加字体的高度和宽度的增加
        int fontWidth = getTextSize(fontSize);
        // Rotate is passed unchanged; bold 1 turns bold on, and italic and underline stay off.
        zpSDK_2.zp_draw_text_ex(x, y, text, FONT_NAME, fontWidth, rotate, bold == 1, false, false);
    }

    @Override
    public void printTextTemplate(int x, int y, int fontSize, int bold, int rotate, ExtentConfigJson extentConfigJson, String text) throws Exception {
        y = fontSize > 2 ? y + (fontSize - 2) : y;//增加字体的高度和宽度的增加
        int fontWidth = getTextSize(fontSize);
        List<String> textList = PrintContentUtil.formatTextList(text, extentConfigJson);
        // Default spacing is fontSize + 1. With rotate 90 the lines step left instead of
        // down, e.g. x = 40, space 4 gives 40, 36, 32.
        int space = extentConfigJson.getTextHight() == 0 ? fontWidth : extentConfigJson.getTextHight();
        for (int i = 0; i < textList.size(); i++) {
            // With any rotate other than 90, the lines step down from y instead.
            zpSDK_2.zp_draw_text_ex(rotate == 90 ? x - space * i : x,
                    rotate == 90 ? y : y + space * i, textList.get(i), FONT_NAME, fontWidth, rotate, bold == 1, false, false);
        }
    }

    @Override
    public void printQrCodeTemplate(int x, int y, int width, String data) throws Exception {
        //内容较长时以位图方式打印二维码
        if (data.length() > 20) {
            Bitmap bitmapQr = EncodingHandler.createQRCode(data, width * 60);
            zpSDK_2.zp_draw_bitmap(bitmapQr, x * 8, y * 8);
        } else {
            zpSDK_2.zp_draw_barcode2d(x, y, data, mBarcode2DType, 4, width, ANGLE);
        }
    }

    @Override
    public void printBarCodeTemplate(int x, int y, int style, int height, int rotate, String data) throws Exception {
        // Any rotate above 0 is sent as 90 and moves y down 20, 38 or 54 for styles 1, 2 or 3,
        // e.g. style 2 at y 10 draws at 48. Unrotated barcodes are raised by 2 and keep their
        // rotate value.
        zpSDK_2.zp_draw_barcode(x, rotate > 0 ? style == 1 ? y + 20 : style == 2 ? y + 38 : style == 3 ? y + 54 : y : y - 2, data, barCodeType, height, style, rotate > 0 ? 90 : rotate);
    }

    @Override
    public void printLineTemplate(int x, int y, int lineThickness, int length, int rotate) throws Exception {
        // Lines are raised 3 units; rotate 90 draws downward by length and any other value draws
        // rightward.
        y = y - 3;
        int xEnd = rotate == 90 ? x : length + x;
        int yEnd = rotate == 90 ? length + y : y;
        zpSDK_2.zp_draw_line(x, y, xEnd, yEnd, lineThickness);
    }

    private int getTextSize(int fontSize) {
        // Used both as the font width and as the default line spacing.
        return fontSize + 1;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
